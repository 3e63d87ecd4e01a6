/*
 * Popup window that shows download progress on a FlikerProgressBar with a cancel label, both
 * exposed as public fields for the caller to drive. BasePopupWindow pulls its parts from the
 * overrides: onCreatePopupView inflates the content and fills the fields, and initAnimaView picks
 * the child that the show animation scales.
 */
package com.bf.at.rnUpdateTip;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.beiing.flikerprogressbar.FlikerProgressBar;
import com.bf.at.R;
import com.bf.at.mjb.business.home.widget.CustomInterpolatorFactory;

import razerdp.basepopup.BasePopupWindow;

public class DownLoadPop extends BasePopupWindow implements View.OnClickListener{
    /**
     * Set in onCreatePopupView; initAnimaView dereferences it, so that method must run first.
     */
    private View popupView;
    public TextView tv_Cancel;
    public FlikerProgressBar round_flikerbar;


    public DownLoadPop(Activity context) {
        super(context);
    }
    @Override
    public void onClick(View v) {

    }
    @Override
    protected Animation initShowAnimation() {
        // Scales from 0 to full size on both axes, pivoting on the view's own centre (0.5 of its
        // width and height).
        Animation scaleAnimation = new ScaleAnimation(0f,1f,0f,1f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setInterpolator(CustomInterpolatorFactory.getSpringInterPolator());
        scaleAnimation.setFillEnabled(true);
        // Fill-after keeps the view at full size once the 1000 ms spring animation ends, instead
        // of snapping back to scale 0.
        scaleAnimation.setFillAfter(true);
        return scaleAnimation;
    }

    @Override
    public View getClickToDismissView() {
        // Null means no view is designated as the tap-to-dismiss area.
        return null;
    }

    @Override
    public View onCreatePopupView() {
        popupView=((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_downloadpop, null);
        tv_Cancel=popupView.findViewById(R.id.tv_Cancel);
        round_flikerbar=popupView.findViewById(R.id.round_flikerbar) ;
        // The cancel label's clicks go to this class's onClick.
        setViewClickListener(this, tv_Cancel);
        return popupView;
    }
    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_anima);
    }
}
