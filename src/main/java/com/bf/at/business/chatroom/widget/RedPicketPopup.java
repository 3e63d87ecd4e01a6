/*
 * Works like RedPicketOutPopup, but inflates layout_redpicket and also binds an open_redpicket
 * image. It scales popup_anima from zero to full size with a spring interpolator over one second.
 * initAnimaView reads the view stored by onCreatePopupView, so that call must come first. Clicks
 * on the open, back and collapse views all reach onClick.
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

public class RedPicketPopup extends BasePopupWindow implements View.OnClickListener
{

	/**
	 * Null until onCreatePopupView assigns it, and initAnimaView searches it for the animated
	 * view.
	 */
	private View popupView;
	public TextView tv_name,tv_content,tv_shouqi;
	public CircleImageView iv_avatar;
	public ImageView v_back,open_redpicket;

	public RedPicketPopup(Activity context)
	{
		super(context);
	}

	@Override
	protected Animation initShowAnimation()
	{
		// The view grows from zero about its own centre over 1000 ms.
		Animation mShowAnima = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		mShowAnima.setDuration(1000L);
		mShowAnima.setInterpolator(CustomInterpolatorFactory.getSpringInterPolator());
		mShowAnima.setFillEnabled(true);
		// With fill enabled, fill-after keeps the full-size end state after the one-second
		// animation instead of snapping back to zero.
		mShowAnima.setFillAfter(true);
		return mShowAnima;
	}

	@Override
	public View getClickToDismissView()
	{
		return null;
	}
	
	@Override
	public View onCreatePopupView()
	{
		popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_redpicket, null);
		open_redpicket = popupView.findViewById(R.id.open_redpicket);
		tv_name = popupView.findViewById(R.id.tv_name);
		iv_avatar = popupView.findViewById(R.id.iv_avatar);
		tv_content = popupView.findViewById(R.id.tv_content);
		v_back = popupView.findViewById(R.id.v_back);
		tv_shouqi = popupView.findViewById(R.id.tv_shouqi);

		// Three views share this one listener, so onClick can only tell them apart by checking the
		// clicked view, for example v.getId().
		setViewClickListener(this, open_redpicket, v_back,tv_shouqi);

		return popupView;
	}

	@Override
	public View initAnimaView()
	{
		return popupView.findViewById(R.id.popup_anima);
	}

	@Override
	public void onClick(View v)
	{
	}
}
