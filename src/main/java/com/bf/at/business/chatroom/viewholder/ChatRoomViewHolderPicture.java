/*
 * Renders one chat-room row for an image message and opens a full-screen preview when it is
 * tapped. It builds on the thumbnail base class. getContentResId supplies the layout, and
 * thumbFromSourceFile returns the source path unchanged, so the image file serves as its own
 * thumbnail. Avatar, name and time placement follow the same rules as the red-envelope row,
 * reading "userLogPath" and "name" from the message's remote extension. onItemClick picks the
 * first non-empty location from the FileAttachment and passes it to setImagePath, which launches
 * ImagePreviewActivity with a one-element image list.
 */
package com.bf.at.business.chatroom.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bf.at.R;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatRoomViewHolderPicture extends ChatRoomViewHolderThumbBase {

    public ChatRoomViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }


    @Override
    public void setHeadImageView() {
        // Notification messages skip avatar setup entirely.
        if (message.getMsgType() != MsgTypeEnum.notification) {
            // Received rows show the avatar on the left and sent rows on the right. A missing map
            // or an empty "userLogPath" loads the default drawable, decoded as RGB_565.
            if (isReceivedMessage()) {
                avatarLeft.setVisibility(View.VISIBLE);
                avatarRight.setVisibility(View.GONE);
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
            // A missing map and an empty "name" both show the fixed fallback name.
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

            // HH:mm:ss in the default locale and time zone drops the date, so only the clock time
            // of the message is shown.
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
            String timeText = df.format(new Date(message.getTime()));

            // The timestamp sits on the side away from the avatar.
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

    @Override
    protected void onItemClick() {
        // The message must carry a FileAttachment: the cast rejects other attachment types, and a
        // null attachment throws on getUrl.
        FileAttachment msgAttachment = (FileAttachment)message.getAttachment();
        // Sources are tried in this order: remote URL, local path, thumbnail path, save path,
        // thumbnail save path. The first non-empty one wins, and if all five are empty the tap
        // does nothing.
        if (!TextUtils.isEmpty(msgAttachment.getUrl())) {
            setImagePath(msgAttachment.getUrl());
        } else if (!TextUtils.isEmpty(msgAttachment.getPath())) {
            setImagePath(msgAttachment.getPath());
        } else if (!TextUtils.isEmpty(msgAttachment.getThumbPath())) {
            setImagePath(msgAttachment.getThumbPath());
        } else if (!TextUtils.isEmpty(msgAttachment.getPathForSave())) {
            setImagePath(msgAttachment.getPathForSave());
        } else if (!TextUtils.isEmpty(msgAttachment.getThumbPathForSave())) {
            setImagePath(msgAttachment.getThumbPathForSave());
        }
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        return path;
    }

    /**
     * Uses the single path as both the thumbnail and the large image. That string may be a URL or
     * a local file path, depending on which source onItemClick chose.
     */
    private void setImagePath(String imagePath) {
        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        ImageInfo info = new ImageInfo();
        info.setThumbnailUrl(imagePath);
        info.setBigImageUrl(imagePath);
        imageInfos.add(info);

        Intent intent = new Intent(context, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        // ArrayList is Serializable, so the list can travel in the intent bundle; CURRENT_ITEM 0
        // opens its only entry.
        bundle.putSerializable("IMAGE_INFO", imageInfos);
        bundle.putInt("CURRENT_ITEM", 0);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
