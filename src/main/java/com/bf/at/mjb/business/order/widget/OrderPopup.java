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

/**
 * Bottom popup for placing an order. Its widget fields are public so the owner can fill and read
 * them directly. They stay null until onCreatePopupView has inflated the layout.
 */
public class OrderPopup extends BasePopupWindow implements View.OnClickListener {
    private View popupView;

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
    public Activity mActivity;

    /**
     * mActivity is kept so owners of the popup can reach the hosting activity through this field.
     */
    public OrderPopup(Activity context) {
        super(context);
        mActivity = context;
        initData();
    }

    private void initData() {

    }

    @Override
    protected Animation initShowAnimation() {
        // Slides the content in vertically from an offset of 500 to its resting position over 300
        // ms.
        return getTranslateVerticalAnimation(500, 0, 300);
    }

    @Override
    public View getClickToDismissView() {
        // Tapping the v_back area dismisses the popup. popupView must already be inflated here, or
        // this lookup throws.
        return popupView.findViewById(R.id.v_back);
    }

    @Override
    public View onCreatePopupView() {
        // Inflated with a null parent, so the inflater does not apply the root's layout params.
        // The base window hosts the returned view.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_order, null);
        tvProductName = (TextView) popupView.findViewById(R.id.tv_ProductName);
        rbRise = (RadioButton) popupView.findViewById(R.id.rb_rise);
        rbFall = (RadioButton) popupView.findViewById(R.id.rb_fall);
        radiogroup = (RadioGroup) popupView.findViewById(R.id.radiogroup);
        tvNumReduce = (TextView) popupView.findViewById(R.id.tv_NumReduce);
        etHandNum = (EditText) popupView.findViewById(R.id.et_HandNum);
        tvNumIncrease = (TextView) popupView.findViewById(R.id.tv_NumIncrease);
        tvMaxHandNumTip = (TextView) popupView.findViewById(R.id.tv_MaxHandNumTip);
        tvBalance = (TextView) popupView.findViewById(R.id.tv_balance);
        tvTopUp = (TextView) popupView.findViewById(R.id.tv_TopUp);
        tvIntegral = (TextView) popupView.findViewById(R.id.tv_integral);
        tvVolumeNum = (TextView) popupView.findViewById(R.id.tv_VolumeNum);
        tvIsUse = (TextView) popupView.findViewById(R.id.tv_isUse);
        btSwitch = (SwitchButton) popupView.findViewById(R.id.bt_switch);
        tvTotalCost = (TextView) popupView.findViewById(R.id.tv_TotalCost);
        tvConfirm = (TextView) popupView.findViewById(R.id.tv_confirm);
        tvCurrentPrice = (TextView) popupView.findViewById(R.id.tv_CurrentPrice);
        tvVolatility = (TextView) popupView.findViewById(R.id.tv_Volatility);
        tvProfit = (TextView) popupView.findViewById(R.id.tv_Profit);
        seekbarFall = (SeekBar) popupView.findViewById(R.id.seekbar_fall);
        seekbarRise = (SeekBar) popupView.findViewById(R.id.seekbar_rise);
        tvMaxStopLoss = (TextView) popupView.findViewById(R.id.tv_MaxStopLoss);
        tvMaxCheckSurplus = (TextView) popupView.findViewById(R.id.tv_MaxCheckSurplus);
        tvStopLossReduce = (TextView) popupView.findViewById(R.id.tv_StopLossReduce);
        tvStopLossIncrease = (TextView) popupView.findViewById(R.id.tv_StopLossIncrease);
        tvCheckSurplusReduce = (TextView) popupView.findViewById(R.id.tv_CheckSurplusReduce);
        tvCheckSurplusIncrease = (TextView) popupView.findViewById(R.id.tv_CheckSurplusIncrease);
        tvTotalFall = (TextView) popupView.findViewById(R.id.tv_TotalFall);
        tvTotalRise = (TextView) popupView.findViewById(R.id.tv_TotalRise);
        tvPoundage = (TextView) popupView.findViewById(R.id.tv_Poundage);
        rgCheckSurplus = (RadioGroup) popupView.findViewById(R.id.rg_CheckSurplus);
        rgStopLoss = (RadioGroup) popupView.findViewById(R.id.rg_StopLoss);
        // Only these controls route clicks to onClick. tvTotalFall, tvTotalRise, tvPoundage and
        // the plain labels are display-only and get no listener.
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
        // popup_anima is the view the show animation runs on, separate from the v_back dismiss
        // area.
        return popupView.findViewById(R.id.popup_anima);
    }

    @Override
    public void onClick(View v) {

    }
}
