/*
 * Renders a chat-room text message row, laying the avatar, time and bubble on the left for
 * received messages and on the right for sent ones. Sender name and avatar come from the message's
 * remote extension map under "name" and "userLogPath". When the map or the value is missing or
 * empty, a placeholder name and the default photo are used. Notification messages skip the avatar
 * and name setup entirely. The body text passes through MoonUtil so emoji codes become image
 * spans, and link taps, clicks and long clicks are wired to the base class handlers.
 */
package com.bf.at.business.chatroom.viewholder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.bf.at.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatRoomMsgViewHolderBaseText extends ChatRoomMsgViewHolderBase {
    private static final String TAG = "<Je>";
    public ChatRoomMsgViewHolderBaseText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // The layout must contain nim_message_item_text_body, because bindContentView and
        // layoutDirection look the body up by that id on every bind.
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {

    }

    @Override
    public void setHeadImageView() {
        // For notification messages, avatar visibility and images are left as they were.
        if (message.getMsgType() != MsgTypeEnum.notification) {
            if (isReceivedMessage()) {//左侧
                avatarLeft.setVisibility(View.VISIBLE);
                avatarRight.setVisibility(View.GONE);
                // Fallback example: a null extension, or a missing or empty "userLogPath", loads
                // default_photo. A non-String value under that key makes the cast throw. RGB_565
                // decodes without alpha at half the memory of ARGB_8888.
                if (message.getRemoteExtension() == null) {
                    Picasso.with(context).load(R.drawable.default_photo).config(Bitmap.Config.RGB_565).into(avatarLeft);
                } else {
                    if (!TextUtils.isEmpty((String) message.getRemoteExtension().get("userLogPath"))) {
                        Picasso.with(context).load((String) message.getRemoteExtension().get("userLogPath")).config(Bitmap.Config.RGB_565).into(avatarLeft);
                    } else {
                        Picasso.with(context).load(R.drawable.default_photo).config(Bitmap.Config.RGB_565).into(avatarLeft);
                    }
                }
            } else {//右侧
                avatarLeft.setVisibility(View.GONE);
                avatarRight.setVisibility(View.VISIBLE);
                if (message.getRemoteExtension() == null) {
                    Picasso.with(context).load(R.drawable.default_photo).config(Bitmap.Config.RGB_565).into(avatarRight);
                } else {
                    if (!TextUtils.isEmpty((String)message.getRemoteExtension().get("userLogPath"))) {
                        Picasso.with(context).load((String) message.getRemoteExtension().get("userLogPath")).config(Bitmap.Config.RGB_565).into(avatarRight);
                    } else {
                        Picasso.with(context).load(R.drawable.default_photo).config(Bitmap.Config.RGB_565).into(avatarRight);
                    }
                }
            }
        }
    }

    @Override
    public void setNameTextView() {
        if (message.getMsgType() != MsgTypeEnum.notification) {
            // The placeholder name is used when there is no extension or "name" is missing or
            // empty.
            if (message.getRemoteExtension() == null) {
                nameTextView.setText("无名氏");
            } else {
                if (!TextUtils.isEmpty((String)message.getRemoteExtension().get("name"))) {
                    nameTextView.setText((String)message.getRemoteExtension().get("name"));
                } else {
                    nameTextView.setText("无名氏");
                }
            }
            nameTextView.setTextColor(context.getResources().getColor(R.color.color_black_ff999999));
            nameTextView.setVisibility(View.VISIBLE);

            // Only the 24-hour time of day is kept, in the device's default time zone. A message
            // sent at 14:05:09 shows "14:05:09" whatever its date.
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
            String timeText = df.format(new Date(message.getTime()));

            // The time sits on the side opposite the avatar: timeRight for received messages and
            // timeLeft for sent ones.
            if (isReceivedMessage()) {//左侧
                timeLeft.setVisibility(View.GONE);
                timeRight.setVisibility(View.VISIBLE);
                timeRight.setTextColor(context.getResources().getColor(R.color.color_black_ff999999));
                timeRight.setText(timeText);
            } else {//右侧
                timeLeft.setVisibility(View.VISIBLE);
                timeRight.setVisibility(View.GONE);
                timeLeft.setTextColor(context.getResources().getColor(R.color.color_black_ff999999));
                timeLeft.setText(timeText);
            }
        }
    }

    @Override
    protected void bindContentView() {
        // Background and padding are reapplied on every bind, since a reused holder may have shown
        // a message from the other direction.
        layoutDirection();
        TextView bodyTextView = findViewById(R.id.nim_message_item_text_body);
        // Black text goes on the received bubble and white text on the sent bubble.
        bodyTextView.setTextColor(isReceivedMessage() ? Color.BLACK : Color.WHITE);
        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        // Text from getDisplayText is parsed into emoji ImageSpans aligned to the bottom, using
        // the UIKit's global context.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, getDisplayText(),
                ImageSpan.ALIGN_BOTTOM);
        // LinkMovementMethod lets clickable spans in the text react to taps. The click listener
        // above sends other taps on the bubble to onItemClick.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setOnLongClickListener(longClickListener);
    }

    private void layoutDirection() {
        TextView bodyTextView = findViewById(R.id.nim_message_item_text_body);
        // The wider 15dp padding goes on the outer edge, left for received and right for sent,
        // with 3dp above and below.
        if (isReceivedMessage()) { //左侧
            bodyTextView.setBackgroundResource(R.drawable.nim_message_item_left_selector);
            bodyTextView.setPadding(ScreenUtil.dip2px(15),ScreenUtil.dip2px(3),ScreenUtil.dip2px(10),ScreenUtil.dip2px(3));
        } else { //右侧
            bodyTextView.setBackgroundResource(R.drawable.nim_message_item_right_selector);
            bodyTextView.setPadding(ScreenUtil.dip2px(10),ScreenUtil.dip2px(3),ScreenUtil.dip2px(15),ScreenUtil.dip2px(3));
        }
    }

    @Override
    protected int leftBackground() {
        // Both bubble hooks return 0 because layoutDirection sets the body background directly.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * Subclasses can override this to show different text; by default it shows the raw message
     * content.
     */
    protected String getDisplayText() {
        return message.getContent();
    }
}
