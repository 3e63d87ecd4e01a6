/*
 * Confirmation popup built on BasePopupWindow. It scales in and shows three text fields plus
 * cancel and confirm buttons, all exposed as public fields that outside code fills. It has no
 * tap-outside dismiss view, and both buttons send their clicks to this class's onClick.
 */
package com.bf.at.mjb.business.order.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.bf.at.R;

import razerdp.basepopup.BasePopupWindow;

public class UnwindPopup extends BasePopupWindow implements View.OnClickListener {
    private View popupView;
    public TextView tvCurrentPrice;
    public TextView tvOrderPrice;
    public TextView tvProfitLoss;
    public TextView tvCancel;
    public TextView tvDetermine;

    public UnwindPopup(Activity context) {
        super(context);
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        // Returning null registers no view for tap-to-dismiss, so the popup closes only through
        // explicit calls.
        return null;
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_unwind, null);
        tvCurrentPrice = popupView.findViewById(R.id.tv_CurrentPrice);
        tvOrderPrice = popupView.findViewById(R.id.tv_OrderPrice);
        tvProfitLoss = popupView.findViewById(R.id.tv_ProfitLoss);
        tvCancel = popupView.findViewById(R.id.tv_Cancel);
        tvDetermine = popupView.findViewById(R.id.tv_Determine);
        // Only the two buttons are wired. The three price and profit fields are display only.
        setViewClickListener(this,
                tvCancel,
                tvDetermine
        );
        return popupView;
    }

    @Override
    public View initAnimaView() {
        // Target of the default scale animation, looked up inside the layout_unwind view.
        return popupView.findViewById(R.id.popup_anima);
    }

    @Override
    public void onClick(View v) {

    }
}
