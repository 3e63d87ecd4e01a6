/* Stand-in for the NIM UI kit (not served; the app changed its copy): the base of a message row. The row is built
   in code: a name line, then avatar | content | avatar; the subclass's content layout goes into the content box,
   which gets the left or right bubble by the message's direction. */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase extends BaseMultiItemFetchLoadAdapter.Row<IMMessage> {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected IMMessage message;
    protected int position;
    /** The whole row. */
    protected View view;
    protected LinearLayout nameContainer;
    protected TextView nameTextView;
    protected ImageView avatarLeft;
    protected ImageView avatarRight;
    /** Holds the subclass's content layout. */
    protected LinearLayout contentContainer;
    private LinearLayout body;

    /**
     * Only onItemLongClick answers here; the kit's listener passes a long click that
     * onItemLongClick leaves unhandled to the adapter's event listener.
     */
    protected final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return onItemLongClick();
        }
    };

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected boolean onItemLongClick() {
        return false;
    }

    /** Bubble drawable of a received message's content (0: none). */
    protected int leftBackground() {
        return NimUIKitImpl.getOptions().messageLeftBackground;
    }

    /** Bubble drawable of a sent message's content (0: none). */
    protected int rightBackground() {
        return NimUIKitImpl.getOptions().messageRightBackground;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    public BaseMultiItemFetchLoadAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View createView(ViewGroup parent) {
        // This row is built without the kit's time line, send-status progress and alert, or
        // read-receipt label.
        context = parent.getContext();
        int avatarSize = ScreenUtil.dip2px(40);
        int gap = ScreenUtil.dip2px(6);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(gap, gap, gap, gap);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        nameContainer = new LinearLayout(context);
        nameContainer.setOrientation(LinearLayout.HORIZONTAL);
        nameTextView = new TextView(context);
        nameContainer.addView(nameTextView);
        row.addView(nameContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        avatarLeft = new ImageView(context);
        avatarLeft.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarRight = new ImageView(context);
        avatarRight.setScaleType(ImageView.ScaleType.CENTER_CROP);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.leftMargin = gap;
        contentParams.rightMargin = gap;
        body.addView(avatarLeft, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        body.addView(contentContainer, contentParams);
        body.addView(avatarRight, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        row.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        view = row;
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        inflateContentView();
        return view;
    }

    @Override
    public void bind(IMMessage item, int position) {
        this.message = item;
        this.position = position;
        boolean received = isReceivedMessage();
        int gravity = received ? Gravity.START : Gravity.END;
        nameContainer.setGravity(gravity);
        body.setGravity(gravity);
        int background = received ? leftBackground() : rightBackground();
        contentContainer.setBackgroundResource(background);
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        contentContainer.setOnLongClickListener(longClickListener);
        setHeadImageView();
        setNameTextView();
        bindContentView();
    }

    /** Shows the avatar on the sender's side. */
    protected void setHeadImageView() {
        // No avatar image is loaded into either view here; the kit loads the sender's avatar.
        boolean received = isReceivedMessage();
        avatarLeft.setVisibility(received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(received ? View.GONE : View.VISIBLE);
    }

    /** Shows the sender's nick of a received message. */
    protected void setNameTextView() {
        // Shown for every received message with a nick, while the kit shows names only for team
        // messages, using the member's display name.
        String nick = message.getFromNick();
        if (isReceivedMessage() && !TextUtils.isEmpty(nick)) {
            nameTextView.setText(nick);
            nameTextView.setVisibility(View.VISIBLE);
        } else {
            nameTextView.setVisibility(View.GONE);
        }
    }
}
