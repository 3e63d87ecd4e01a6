/* Stand-in for the NIM UI kit (not served; the app changed its copy): keeps the robot @ mentions typed into the
   input box (watching its edits, so a mention that is edited away is dropped) and tells who is mentioned. */
package com.netease.nim.uikit.business.ait;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AitManager implements TextWatcher {
    private static final class Mention {
        final String account;
        final String name;
        int start;
        final int length;

        Mention(String account, String name, int start, int length) {
            this.account = account;
            this.name = name;
            this.start = start;
            this.length = length;
        }
    }

    private final boolean robot;
    private final List<Mention> mentions = new ArrayList<>();
    private AitTextChangeListener listener;
    private boolean ignoreChange;

    /** tid: the team whose members may be mentioned (none in a chat room); robot: robots may be mentioned. */
    public AitManager(Context context, String tid, boolean robot) {
        this.robot = robot;
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    /** The robot mentioned in the text, or null. */
    public String getAitRobot() {
        return mentions.isEmpty() ? null : mentions.get(0).account;
    }

    /** The text without the @ of that robot. */
    public String removeRobotAitString(String text, String robotAccount) {
        if (text == null) {
            return "";
        }
        for (Mention m : mentions) {
            if (m.account.equals(robotAccount)) {
                String at = "@" + m.name;
                int i = text.indexOf(at);
                if (i >= 0) {
                    text = text.substring(0, i) + text.substring(i + at.length());
                }
                break;
            }
        }
        return text.trim();
    }

    public void reset() {
        mentions.clear();
    }

    /** Writes "@name " at start through the listener and remembers it as a mention of that robot. */
    public void insertAitRobot(String account, String name, int start) {
        if (!robot || account == null) {
            return;
        }
        String content = "@" + name + " ";
        if (start < 0) {
            start = 0;
        }
        if (listener != null) {
            ignoreChange = true;
            try {
                listener.onTextAdd(content, start, content.length());
            } finally {
                ignoreChange = false;
            }
        }
        shift(start, 0, content.length());
        mentions.add(new Mention(account, name, start, content.length() - 1));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!ignoreChange) {
            shift(start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /** [start, start+before) was replaced by count chars: mentions touched are dropped, later ones move. */
    private void shift(int start, int before, int count) {
        Iterator<Mention> it = mentions.iterator();
        while (it.hasNext()) {
            Mention m = it.next();
            int end = m.start + m.length;
            boolean touched = before > 0 ? start < end && start + before > m.start : start > m.start && start < end;
            if (touched) {
                it.remove();
            } else if (m.start >= start + before) {
                m.start += count - before;
            }
        }
    }
}
