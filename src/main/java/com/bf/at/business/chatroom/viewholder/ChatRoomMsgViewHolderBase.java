package com.bf.at.business.chatroom.viewholder;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.at.business.market.util.VVEvents;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * A chat-room row: the kit's row with a time on each side of the name line (the rows show the one
 * opposite the avatar). The rows draw their own content, so the kit's bubble is not used. Clicking
 * a message someone else sent, which carries its sender's details, asks the input bar to @ them.
 */
public abstract class ChatRoomMsgViewHolderBase extends MsgViewHolderBase {
    protected TextView timeLeft;
    protected TextView timeRight;

    public ChatRoomMsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public View createView(ViewGroup parent) {
        View row = super.createView(parent);
        int gap = ScreenUtil.dip2px(6);
        timeLeft = time();
        timeRight = time();
        nameContainer.addView(timeLeft, 0, margins(0, gap));
        nameContainer.addView(timeRight, margins(gap, 0));
        return row;
    }

    private TextView time() {
        TextView time = new TextView(context);
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        time.setVisibility(View.GONE);
        return time;
    }

    private static LinearLayout.LayoutParams margins(int left, int right) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = left;
        lp.rightMargin = right;
        return lp;
    }

    @Override
    protected void onItemClick() {
        if (isReceivedMessage() && message.getRemoteExtension() != null) {
            VVEvents.AitTextContent event = new VVEvents.AitTextContent();
            event.message = message;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
