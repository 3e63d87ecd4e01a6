/*
 * Holds the list's items and drives its RecyclerView. Incoming batches and locally sent messages
 * both pass through onIncomingMessage. It keeps only this room's non-notification messages, trims
 * the oldest past the capacity, refreshes the adapter and the count listener, and stays pinned to
 * the bottom if the reader was already there. reload switches rooms by clearing everything.
 */
package com.bf.at.business.chatroom.module;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bf.at.R;
import com.bf.at.business.chatroom.adapter.ChatRoomMsgAdapter;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat room's message list (messageListView in the root view): the messages sent and received
 * in the container's room since it was opened, the newest at the bottom, at most MESSAGE_CAPACITY.
 */
public class ChatRoomMsgListPanel {
    /** Hears the number of messages in the list after each change. */
    public interface MessageListChangeListener {
        void onMessageCountChange(int count);
    }

    /**
     * Past this many, the oldest messages are dropped from the top. For example, 499 items plus a
     * batch of 3 gives 502, and removing the first 2 brings it back to 500.
     */
    private static final int MESSAGE_CAPACITY = 500;

    private Container container;
    private final RecyclerView messageListView;
    /**
     * The adapter gets this same list, so the list is changed in place and never replaced.
     */
    private final List<IMMessage> items = new ArrayList<>();
    private final ChatRoomMsgAdapter adapter;
    private MessageListChangeListener messageListChangeListener;

    public ChatRoomMsgListPanel(Container container, View rootView) {
        this.container = container;
        messageListView = rootView.findViewById(R.id.messageListView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(container.activity);
        // Stacking from the end keeps a short list against the bottom, matching the
        // newest-at-bottom order.
        layoutManager.setStackFromEnd(true);
        messageListView.setLayoutManager(layoutManager);
        adapter = new ChatRoomMsgAdapter(messageListView, items);
        messageListView.setAdapter(adapter);
    }

    /** Starts over for the container's room. */
    public void reload(Container container) {
        this.container = container;
        items.clear();
        adapter.notifyDataSetChanged();
        notifyCount();
    }

    public void setMessageListChangeListener(MessageListChangeListener listener) {
        messageListChangeListener = listener;
    }

    public void onMsgSend(ChatRoomMessage message) {
        List<ChatRoomMessage> sent = new ArrayList<>();
        sent.add(message);
        onIncomingMessage(sent);
    }

    /**
     * Adds the messages of this room, notifications left out; the list follows them when it was
     * showing the newest.
     */
    public void onIncomingMessage(List<ChatRoomMessage> messages) {
        // Read before adding, because after items grows the last visible position would lag behind
        // the new size and always look above the bottom.
        boolean atBottom = isLastMessageVisible();
        boolean added = false;
        for (ChatRoomMessage message : messages) {
            // The container's account holds the room id, so isMyMessage drops messages for other
            // rooms.
            if (message != null && message.getMsgType() != MsgTypeEnum.notification && isMyMessage(message)) {
                items.add(message);
                added = true;
            }
        }
        // A batch with nothing for this room changes nothing, and the listener is not called.
        if (!added) {
            return;
        }
        // Runs once for each item over the capacity, removing from the front each time.
        while (items.size() > MESSAGE_CAPACITY) {
            items.remove(0);
        }
        // A full refresh, since trimming from the front shifts every position.
        adapter.notifyDataSetChanged();
        notifyCount();
        if (atBottom) {
            scrollToBottom();
        }
    }

    public void scrollToBottom() {
        if (!items.isEmpty()) {
            messageListView.scrollToPosition(items.size() - 1);
        }
    }

    private boolean isMyMessage(IMMessage message) {
        return message != null && message.getSessionType() == SessionTypeEnum.ChatRoom
                && container.account != null && container.account.equals(message.getSessionId());
    }

    private boolean isLastMessageVisible() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) messageListView.getLayoutManager();
        int last = layoutManager.findLastVisibleItemPosition();
        // NO_POSITION, as on an empty list or one not yet laid out, counts as at the bottom. For
        // example, with 10 items a last visible position of 9 is at the bottom and 7 is not.
        return last == RecyclerView.NO_POSITION || last >= items.size() - 1;
    }

    private void notifyCount() {
        if (messageListChangeListener != null) {
            messageListChangeListener.onMessageCountChange(items.size());
        }
    }
}
