/*
 * Order popup built on BasePopupWindow. onCreatePopupView inflates layout_order and stores each
 * control in a public field, so outside code fills and reads the form directly. The popup slides
 * in vertically, animating the popup_anima view, and closes when v_back is tapped. Sixteen of the
 * controls send their clicks to this class's onClick.
 */
package com.bf.at.mjb.business.order.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bf.at.R;
import com.kyleduo.switchbutton.SwitchButton;

import razerdp.basepopup.BasePopupWindow;

public class OrderPopup extends BasePopupWindow implements View.OnClickListener {
    private View popupView;

    /**
     * Public view references are assigned only in onCreatePopupView and stay null until it has
     * run, so read or set them only after the popup view exists.
     */
    public TextView tvProductName;
    public RadioButton rbRise;
    public RadioButton rbFall;
    public RadioGroup radiogroup;
    public TextView tvNumReduce;
    public EditText etHandNum;
    public TextView tvNumIncrease;
    public TextView tvMaxHandNumTip;
    public TextView tvBalance;
    public TextView tvTopUp;
    public TextView tvIntegral;
    public TextView tvVolumeNum;
    public TextView tvIsUse;
    public SwitchButton btSwitch;
    public TextView tvTotalCost;
    public TextView tvConfirm;
    public TextView tvCurrentPrice;
    public TextView tvVolatility;
    public TextView tvProfit;
    public SeekBar seekbarFall;
    public SeekBar seekbarRise;
    public TextView tvMaxStopLoss;
    public TextView tvMaxCheckSurplus;
    public TextView tvStopLossReduce;
    public TextView tvStopLossIncrease;
    public TextView tvCheckSurplusReduce;
    public TextView tvCheckSurplusIncrease;
    public RadioGroup rgCheckSurplus;
    public RadioGroup rgStopLoss;
    public TextView tvTotalFall;
    public TextView tvTotalRise;
    public TextView tvPoundage;
    /**
     * The Activity passed to the constructor, kept so code holding the popup can reach it.
     */
    public Activity mActivity;

    public OrderPopup(Activity context) {
        super(context);
        // mActivity is set before initData so that initData can already use it.
        mActivity = context;
        initData();
    }

    private void initData() {

    }

    @Override
    protected Animation initShowAnimation() {
        // Vertical translate animation from the library helper, played on the view returned by
        // initAnimaView when the popup shows.
        return getTranslateVerticalAnimation(500, 0, 300);
    }

    @Override
    public View getClickToDismissView() {
        // Taps on v_back dismiss the popup. This reads popupView, so it depends on
        // onCreatePopupView having run first.
        return popupView.findViewById(R.id.v_back);
    }

    @Override
    public View onCreatePopupView() {
        // Inflated without a parent view, because the popup window, not a container in the layout,
        // holds this root.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_order, null);
        tvProductName = popupView.findViewById(R.id.tv_ProductName);
        rbRise = popupView.findViewById(R.id.rb_rise);
        rbFall = popupView.findViewById(R.id.rb_fall);
        radiogroup = popupView.findViewById(R.id.radiogroup);
        tvNumReduce = popupView.findViewById(R.id.tv_NumReduce);
        etHandNum = popupView.findViewById(R.id.et_HandNum);
        tvNumIncrease = popupView.findViewById(R.id.tv_NumIncrease);
        tvMaxHandNumTip = popupView.findViewById(R.id.tv_MaxHandNumTip);
        tvBalance = popupView.findViewById(R.id.tv_balance);
        tvTopUp = popupView.findViewById(R.id.tv_TopUp);
        tvIntegral = popupView.findViewById(R.id.tv_integral);
        tvVolumeNum = popupView.findViewById(R.id.tv_VolumeNum);
        tvIsUse = popupView.findViewById(R.id.tv_isUse);
        btSwitch = popupView.findViewById(R.id.bt_switch);
        tvTotalCost = popupView.findViewById(R.id.tv_TotalCost);
        tvConfirm = popupView.findViewById(R.id.tv_confirm);
        tvCurrentPrice = popupView.findViewById(R.id.tv_CurrentPrice);
        tvVolatility = popupView.findViewById(R.id.tv_Volatility);
        tvProfit = popupView.findViewById(R.id.tv_Profit);
        seekbarFall = popupView.findViewById(R.id.seekbar_fall);
        seekbarRise = popupView.findViewById(R.id.seekbar_rise);
        tvMaxStopLoss = popupView.findViewById(R.id.tv_MaxStopLoss);
        tvMaxCheckSurplus = popupView.findViewById(R.id.tv_MaxCheckSurplus);
        tvStopLossReduce = popupView.findViewById(R.id.tv_StopLossReduce);
        tvStopLossIncrease = popupView.findViewById(R.id.tv_StopLossIncrease);
        tvCheckSurplusReduce = popupView.findViewById(R.id.tv_CheckSurplusReduce);
        tvCheckSurplusIncrease = popupView.findViewById(R.id.tv_CheckSurplusIncrease);
        tvTotalFall = popupView.findViewById(R.id.tv_TotalFall);
        tvTotalRise = popupView.findViewById(R.id.tv_TotalRise);
        tvPoundage = popupView.findViewById(R.id.tv_Poundage);
        rgCheckSurplus = popupView.findViewById(R.id.rg_CheckSurplus);
        rgStopLoss = popupView.findViewById(R.id.rg_StopLoss);
        // Sends clicks from these sixteen controls to onClick. The price, total, tip and maximum
        // text views get no listener here and only display values.
        setViewClickListener(this,
                rbRise,
                rbFall,
                radiogroup,
                tvNumReduce,
                tvNumIncrease,
                tvTopUp,
                btSwitch,
                tvConfirm,
                seekbarFall,
                seekbarRise,
                tvStopLossReduce,
                tvStopLossIncrease,
                tvCheckSurplusReduce,
                tvCheckSurplusIncrease,
                rgCheckSurplus,
                rgStopLoss);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        // Target of the show animation from initShowAnimation, looked up inside the inflated
        // layout.
        return popupView.findViewById(R.id.popup_anima);
    }

    @Override
    public void onClick(View v) {

    }
}
