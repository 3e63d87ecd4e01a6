package com.bf.at.business.chatroom.adapter;

import android.support.v7.widget.RecyclerView;

import com.bf.at.business.chatroom.extension.RedEnvelopeAttachment;
import com.bf.at.business.chatroom.viewholder.ChatRoomMsgViewHolderBaseText;
import com.bf.at.business.chatroom.viewholder.ChatRoomMsgViewHolderRedEnvelope;
import com.bf.at.business.chatroom.viewholder.ChatRoomViewHolderPicture;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The chat room's message list: a red packet gets the red-packet row, a picture the picture row,
 * and any other message the text row, which shows its text.
 */
public class ChatRoomMsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage> {
    private static final int VIEW_TYPE_TEXT = 0;
    private static final int VIEW_TYPE_PICTURE = 1;
    private static final int VIEW_TYPE_RED_ENVELOPE = 2;

    public ChatRoomMsgAdapter(RecyclerView recyclerView, List<IMMessage> data) {
        super(recyclerView, data);
    }

    @Override
    protected int getViewType(IMMessage message) {
        if (message.getAttachment() instanceof RedEnvelopeAttachment) {
            return VIEW_TYPE_RED_ENVELOPE;
        }
        if (message.getMsgType() == MsgTypeEnum.image && message.getAttachment() instanceof FileAttachment) {
            return VIEW_TYPE_PICTURE;
        }
        return VIEW_TYPE_TEXT;
    }

    @Override
    protected Row<? super IMMessage> createRow(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_RED_ENVELOPE:
                return new ChatRoomMsgViewHolderRedEnvelope(this);
            case VIEW_TYPE_PICTURE:
                return new ChatRoomViewHolderPicture(this);
            default:
                return new ChatRoomMsgViewHolderBaseText(this);
        }
    }
}
