/*
 * Chat input panel action that opens SendRedEnvelopeActivity. When that activity returns OK, it
 * sends a chat room custom message carrying a RedEnvelopeAttachment built from the returned
 * extras. The value 7 passed to makeRequestCode is the same value matched in onActivityResult.
 */
package com.bf.at.business.chatroom.action;

import android.app.Activity;
import android.content.Intent;

import com.bf.at.R;
import com.bf.at.business.chatroom.aty.SendRedEnvelopeActivity;
import com.bf.at.business.chatroom.extension.RedEnvelopeAttachment;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class RedEnvelopeAction extends BaseAction {
    public  RedEnvelopeAction() {
        super(R.drawable.message_plus_guess_selector, R.string.input_panel_redenvelope);
    }

    @Override
    public void onClick() {

        Intent intent = new Intent();
        intent.setClass(getActivity(), SendRedEnvelopeActivity.class);
        getActivity().startActivityForResult(intent, makeRequestCode(7));
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case 7:

                // Expects result extras "id" and "liuyan". A closed form (no result) sends nothing.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                String  id = data.getStringExtra("id");
                String  liuyan = data.getStringExtra("liuyan");
                RedEnvelopeAttachment redEnvelopeAttachment = new RedEnvelopeAttachment();
                redEnvelopeAttachment.setId(id);
                redEnvelopeAttachment.setLiuyan(liuyan);

                // The message is addressed to getAccount() and sent through the inherited
                // sendMessage. The attachment's id and liuyan are whatever the form returned, and
                // either is null if its extra was absent.
                IMMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(getAccount(), redEnvelopeAttachment);
                sendMessage(message);




                break;

            default:
                break;
        }

    }
}
