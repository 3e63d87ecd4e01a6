/*
 * Shows a popup that inflates layout_newgift and, when it appears, grows its popup_anima view from
 * nothing to full size. onCreatePopupView builds the content and keeps it in popupView, and
 * initAnimaView then searches that view, so the base class has to call onCreatePopupView before
 * initAnimaView.
 */
package com.bf.at.mjb.business.home.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.bf.at.R;

import razerdp.basepopup.BasePopupWindow;

public class NewGiftPopup extends BasePopupWindow implements View.OnClickListener {

    private View popupView;
    public ImageView ivGetNewGift;

    public NewGiftPopup(Activity context) {
        super(context);
    }


    @Override
    protected Animation initShowAnimation() {
        // Scales both axes from 0 to 1 about the view's own centre, with pivots at 0.5 of its
        // width and height, so the content grows outward from the middle.
        Animation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(CustomInterpolatorFactory.getSpringInterPolator());
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_newgift, null);
        ivGetNewGift = popupView.findViewById(R.id.iv_GetNewGift);
        setViewClickListener(this, ivGetNewGift);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        // The show animation from initShowAnimation is aimed at this inner view rather than at the
        // whole inflated layout.
        return popupView.findViewById(R.id.popup_anima);
    }
}
