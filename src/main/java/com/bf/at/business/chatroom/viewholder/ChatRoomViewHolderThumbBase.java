/*
 * Binds a picture row by choosing an image source in order: an existing thumbnail file, then an
 * existing source file passed through the subclass's thumbFromSourceFile, then the remote url.
 * Each is loaded with Picasso, with the default photo as placeholder. A row with no file
 * attachment, or with none of these sources, shows the default photo directly.
 */
package com.bf.at.business.chatroom.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bf.at.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * A chat-room row showing a picture: the thumbnail file if there is one, else what the subclass
 * makes of the source file, else the picture's download url.
 */
public abstract class ChatRoomViewHolderThumbBase extends ChatRoomMsgViewHolderBase {
    protected ImageView thumbnail;

    public ChatRoomViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /** The file to show for the picture at this path. */
    protected abstract String thumbFromSourceFile(String path);

    @Override
    protected void inflateContentView() {
        // The content layout must contain message_item_thumb_thumbnail, because bindContentView
        // uses it without a null check.
        thumbnail = findViewById(R.id.message_item_thumb_thumbnail);
    }

    @Override
    protected void bindContentView() {
        FileAttachment attachment = message.getAttachment() instanceof FileAttachment
                ? (FileAttachment) message.getAttachment() : null;
        if (attachment == null) {
            thumbnail.setImageResource(R.drawable.default_photo);
        } else if (!TextUtils.isEmpty(attachment.getThumbPath()) && new File(attachment.getThumbPath()).exists()) {
            Picasso.with(context).load(new File(attachment.getThumbPath())).placeholder(R.drawable.default_photo).into(thumbnail);
        } else if (!TextUtils.isEmpty(attachment.getPath()) && new File(attachment.getPath()).exists()) {
            Picasso.with(context).load(new File(thumbFromSourceFile(attachment.getPath()))).placeholder(R.drawable.default_photo).into(thumbnail);
        } else if (!TextUtils.isEmpty(attachment.getUrl())) {
            // With no local file left, the url is the only source, so the picture has to be
            // fetched over the network.
            Picasso.with(context).load(attachment.getUrl()).placeholder(R.drawable.default_photo).into(thumbnail);
        } else {
            thumbnail.setImageResource(R.drawable.default_photo);
        }
    }
}
