/*
 * Renders one chat-room row for a red-envelope message and turns a tap on it into an event. The
 * base holder drives the calls. getContentResId supplies the layout, inflateContentView looks up
 * its text view once, and bindContentView refills that view for each message the row shows.
 * setHeadImageView and setNameTextView place the avatar and time on the sender's side. Sender name
 * and avatar path come from the message's remote extension map under "name" and "userLogPath",
 * with fixed fallbacks when either is absent or empty. onItemClick packs the attachment's note and
 * id, plus that sender data, into a VVEvents.GetRedPicket and posts it on the default EventBus.
 */
package com.bf.at.business.chatroom.viewholder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bf.at.R;
import com.bf.at.business.chatroom.extension.RedEnvelopeAttachment;
import com.bf.at.business.market.util.VVEvents;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ChatRoomMsgViewHolderRedEnvelope extends ChatRoomMsgViewHolderBase {

    public ChatRoomMsgViewHolderRedEnvelope(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    public void setHeadImageView() {
        // Notification messages are skipped, so their avatar views keep whatever visibility and
        // image they already had.
        if (message.getMsgType() != MsgTypeEnum.notification) {
            // Received messages show the avatar on the left and sent ones on the right; only the
            // visible view gets an image.
            if (isReceivedMessage()) {
                avatarLeft.setVisibility(View.VISIBLE);
                avatarRight.setVisibility(View.GONE);
                // A missing extension map or an empty "userLogPath" both load the default
                // drawable; otherwise that value is handed to Picasso as the image path. RGB_565
                // decodes at two bytes per pixel instead of four.
                if (message.getRemoteExtension() == null) {
                    Picasso.with(context).load(R.drawable.default_photo)
                        .config(Bitmap.Config.RGB_565)
                        .into(avatarLeft);
                } else if (!TextUtils.isEmpty((String)message.getRemoteExtension()
                    .get("userLogPath"))) {
                    Picasso.with(context)
                        .load((String)message.getRemoteExtension().get("userLogPath"))
                        .config(Bitmap.Config.RGB_565)
                        .into(avatarLeft);
                } else {
                    Picasso.with(context).load(R.drawable.default_photo)
                        .config(Bitmap.Config.RGB_565)
                        .into(avatarLeft);
                }
            } else {
                avatarLeft.setVisibility(View.GONE);
                avatarRight.setVisibility(View.VISIBLE);
                if (message.getRemoteExtension() == null) {
                    Picasso.with(context).load(R.drawable.default_photo)
                        .config(Bitmap.Config.RGB_565)
                        .into(avatarRight);
                } else if (!TextUtils.isEmpty(
                    (String)message.getRemoteExtension().get("userLogPath"))) {
                    Picasso.with(context)
                        .load((String)message.getRemoteExtension().get("userLogPath"))
                        .config(Bitmap.Config.RGB_565)
                        .into(avatarRight);
                } else {
                    Picasso.with(context).load(R.drawable.default_photo)
                        .config(Bitmap.Config.RGB_565)
                        .into(avatarRight);
                }
            }
        }
    }

    @Override
    public void setNameTextView() {
        if (message.getMsgType() != MsgTypeEnum.notification) {
            // A missing extension map and an empty "name" value both show the same fixed fallback
            // name.
            if (message.getRemoteExtension() == null) {
                nameTextView.setText("无名氏");
            } else if (!TextUtils.isEmpty(
                (String)message.getRemoteExtension().get("name"))) {
                nameTextView.setText((String)message.getRemoteExtension().get("name"));
            } else {
                nameTextView.setText("无名氏");
            }
            nameTextView.setTextColor(
                context.getResources().getColor(R.color.color_black_ff999999));
            nameTextView.setVisibility(View.VISIBLE);

            // This pattern uses the default locale and time zone and shows only the time of day,
            // so 23:59:59 on two different days renders identically.
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
            String timeText = df.format(new Date(message.getTime()));

            // The time goes on the side opposite the avatar: right for received messages, left for
            // sent ones.
            if (isReceivedMessage()) {
                timeLeft.setVisibility(View.GONE);
                timeRight.setVisibility(View.VISIBLE);
                timeRight.setTextColor(
                    context.getResources().getColor(R.color.color_black_ff999999));
                timeRight.setText(timeText);
            } else {
                timeLeft.setVisibility(View.VISIBLE);
                timeRight.setVisibility(View.GONE);
                timeLeft.setTextColor(context.getResources().getColor(R.color.color_black_ff999999));
                timeLeft.setText(timeText);
            }
        }
    }

    /**
     * Bound once in inflateContentView and reused for every message this holder later binds.
     */
    private TextView tv_redpacket;

    @Override
    protected int getContentResId() {
        return R.layout.item_redenvelope;
    }

    @Override
    protected void inflateContentView() {
        tv_redpacket = findViewById(R.id.tv_redpacket);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes any attachment on this row is a RedEnvelopeAttachment. An empty note,
        // or no attachment, shows the layout's own text, not the note of the row's last message.
        tv_redpacket.setText("金币来了，还不快抢");
        if (message != null && message.getAttachment() != null) {
            RedEnvelopeAttachment attachment = (RedEnvelopeAttachment)message.getAttachment();
            if (!TextUtils.isEmpty(attachment.getLiuyan())) {
                tv_redpacket.setText(attachment.getLiuyan());
            }
        }
    }

    @Override
    protected void onItemClick() {
        // Both log lines use the "ReactNativeJS" tag. Nothing is posted unless the message and its
        // attachment are both present.
        Log.d("ReactNativeJS", "onItemClick: 其实是有点击到的");
        if (message == null) {
            Log.d("ReactNativeJS", "onItemClick: jgkjdlkjgsdljgdlsjgljldjgldsjgljsd");
        }

        if (message != null && message.getAttachment() != null) {
            RedEnvelopeAttachment attachment = (RedEnvelopeAttachment)message.getAttachment();
            // An empty note or id is not copied, so that field keeps whatever value GetRedPicket
            // gives it by default.
            VVEvents.GetRedPicket getRedPicket = new VVEvents.GetRedPicket();
            if (!TextUtils.isEmpty(attachment.getLiuyan())) {
                getRedPicket.content = attachment.getLiuyan();
            }

            if (!TextUtils.isEmpty(attachment.getId())) {
                getRedPicket.redpaperId = attachment.getId();
            }

            // When the extension map exists but "name" is empty, ChatUserNick is not assigned. In
            // the same way, ChatUserPic is not assigned when "userLogPath" is empty.
            if (message.getRemoteExtension() == null) {
                getRedPicket.ChatUserNick = "无名氏";
            } else if (!TextUtils.isEmpty(
                (String)message.getRemoteExtension().get("name"))) {
                getRedPicket.ChatUserNick = (String)message.getRemoteExtension().get("name");
            }
            if (message.getRemoteExtension() == null) {
                getRedPicket.ChatUserPic = "";
            } else if (!TextUtils.isEmpty(
                (String)message.getRemoteExtension().get("userLogPath"))) {
                getRedPicket.ChatUserPic = (String)message.getRemoteExtension()
                    .get("userLogPath");
            }

            // RECEIVE carries the same isReceivedMessage() flag that put the avatar on the left.
            getRedPicket.RECEIVE = isReceivedMessage();
            // Any handling beyond this post is left to subscribers of GetRedPicket on the default
            // EventBus.
            EventBus.getDefault().post(getRedPicket);
        }
    }
}
