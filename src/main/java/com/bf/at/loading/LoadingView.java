/*
 * A loading popup built on BasePopupWindow. Its layout holds a spinner and, through the second
 * constructor, a message text. The spinner is shown smoothly on creation and hidden smoothly by
 * the overridden dismiss, which the back key also goes through.
 */
package com.bf.at.loading;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.bf.at.R;
import com.wang.avi.AVLoadingIndicatorView;

import razerdp.basepopup.BasePopupWindow;

/**
 * 加载loading
 */
public class LoadingView extends BasePopupWindow {

    private AVLoadingIndicatorView mIndicator;
    /**
     * Set inside onCreatePopupView and read by initAnimaView. It has no initializer, so if the
     * base constructor assigns it, that value is not wiped after super() returns.
     */
    private View mPopupView;

    public LoadingView(Activity context) {
        super(context);
        mIndicator = (AVLoadingIndicatorView) findViewById(R.id.loading);
        mIndicator.smoothToShow();
    }

    public LoadingView(Activity context,String  msg) {
        super(context);
        mIndicator = (AVLoadingIndicatorView) findViewById(R.id.loading);
        TextView msgTv = (TextView) findViewById(R.id.tv_msg);
        msgTv.setText(msg);
        mIndicator.smoothToShow();
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
            mPopupView = createPopupById(R.layout.loading);
        return mPopupView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mIndicator.smoothToHide();
    }

    @Override
    public View initAnimaView() {
        return mPopupView.findViewById(R.id.popup_anima);
    }

    @Override
    public boolean onBackPressed() {
        dismiss();
        return true;
    }
}
