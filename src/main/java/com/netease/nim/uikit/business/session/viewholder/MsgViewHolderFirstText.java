/*
 * Displays a TYPE_FIRST_TEXT message as a bubble with the attachment's normal text, a dashed
 * separator and a clickable list of tips. bindContentView styles the bubble for the message
 * direction and fills the text through getDisplayText, which also hands the tip list to the
 * adapter. It then makes each tip open a web page activity, passing the tip's link and item as url
 * and title. inflateContentView must run before binding, because it creates the views and the
 * adapter that binding uses.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.adapter.ServiceFirstTextAdapter;
import com.netease.nim.uikit.business.session.bestwebview.BestWebViewActivity;
import com.netease.nim.uikit.business.session.bestwebview.BestWebViweByJeActivity;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.extension.FirstTextAttachment;
import com.netease.nim.uikit.business.session.extension.MyListView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;

public class MsgViewHolderFirstText extends MsgViewHolderBase {

    protected TextView bodyTextView;
    private TextView mSeparatorTv;//分割TextView
    private MyListView mTipListView;//自定义的ListView
    private ServiceFirstTextAdapter adapter;

    public MsgViewHolderFirstText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text_by_je;//layout布局
    }

    @Override
    protected void inflateContentView() {
        // 取layout布局的控件
        bodyTextView = findViewById(R.id.nim_message_item_text_body);//第一提示文案
        mSeparatorTv = findViewById(R.id.tv_fdx);//分割线
        mTipListView = findViewById(R.id.mTipsListView);//提示语listView
        // One adapter per holder, created only here; each later bind reuses it and gives it that
        // message's tips in getDisplayText.
        adapter = new ServiceFirstTextAdapter(context);
    }

    @Override
    protected void bindContentView() {
        layoutDirection();
        // getDisplayText also passes the tips to the adapter, so it runs before the adapter is
        // attached to the list below.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, getDisplayText(), 0);
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), mSeparatorTv, "-----------------------------------------------------------", 0);
        // LinkMovementMethod lets link spans in the body text respond to taps.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTipListView.setAdapter(adapter);
        mTipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;

                // On API 26 (Android O) and later BestWebViweByJeActivity is opened; older
                // versions use BestWebViewActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent = new Intent(context, BestWebViweByJeActivity.class);
                } else {
                    intent = new Intent(context, BestWebViewActivity.class);
                }

                // The clicked row position indexes the same adapter data for both the url and the
                // title extras.
                intent.putExtra("url", adapter.getItemLink(position));
                intent.putExtra("title", adapter.getItem(position));
                context.startActivity(intent);
            }
        });
    }

    // 根据消息收发方向设置正文的背景、文字颜色和内边距
    private void layoutDirection() {
        if (isReceivedMessage()) {
            bodyTextView.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
            bodyTextView.setTextColor(Color.BLACK);
            bodyTextView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            bodyTextView.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);
            bodyTextView.setTextColor(Color.WHITE);
            bodyTextView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
    }

    /**
     * The bubble background is set directly on bodyTextView by layoutDirection, so this hook and
     * rightBackground both return 0.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    protected String getDisplayText() {
        String strContent = "";
        try {
            if (message != null && message.getAttachment() != null) {
                // The cast assumes the attachment is a FirstTextAttachment; any other type throws
                // ClassCastException, which the catch below prints, and the method then returns
                // "".
                FirstTextAttachment firstTextAttachment = (FirstTextAttachment) message.getAttachment();
                // A null or empty normal text leaves strContent as "", but the tips below are
                // still passed to the adapter.
                if (!TextUtils.isEmpty(firstTextAttachment.getNormalText())) {
                    strContent = firstTextAttachment.getNormalText();
                }
                adapter.addMessaget(firstTextAttachment.getmTipsList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strContent;
    }
}
