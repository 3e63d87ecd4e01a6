/*
 * Shows a popup that inflates layout_redpicketout, binds its name, content, avatar, back and
 * collapse views into public fields, and scales the popup_anima view in from zero with a spring
 * interpolator over one second. onCreatePopupView has to run before initAnimaView, since
 * initAnimaView searches the view that onCreatePopupView stores. Clicks on the back image and the
 * collapse text are routed to onClick.
 */
package com.bf.at.business.chatroom.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.at.R;

import de.hdodenhof.circleimageview.CircleImageView;

import razerdp.basepopup.BasePopupWindow;

public class RedPicketOutPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Null until onCreatePopupView assigns it, and initAnimaView reads it, so calling
     * initAnimaView first would throw a NullPointerException.
     */
    private View popupView;
    public TextView tv_name,tv_content,tv_shouqi;
    public CircleImageView iv_avatar;
    public ImageView v_back;

    public RedPicketOutPopup(Activity context) {
        super(context);
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    protected Animation initShowAnimation() {
        // A pivot of 0.5 by 0.5 relative to the view itself scales from zero to full size about
        // the view's own centre.
        Animation mShowAnima = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        mShowAnima.setDuration(1000L);
        mShowAnima.setInterpolator(CustomInterpolatorFactory.getSpringInterPolator());
        mShowAnima.setFillEnabled(true);
        // With fill enabled, fill-after holds the end state, full size, once the animation
        // finishes instead of reverting to scale zero.
        mShowAnima.setFillAfter(true);
        return mShowAnima;
    }

    @Override
    public View getClickToDismissView() {
        // Returning null names no view for click-to-dismiss.
        return null;
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_redpicketout, null);
        tv_name =  popupView.findViewById(R.id.tv_name);
        iv_avatar =  popupView.findViewById(R.id.iv_avatar);
        tv_content =  popupView.findViewById(R.id.tv_content);
        v_back =  popupView.findViewById(R.id.v_back);
        tv_shouqi =  popupView.findViewById(R.id.tv_shouqi);
        setViewClickListener(this, v_back,tv_shouqi);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_anima);
    }
}
