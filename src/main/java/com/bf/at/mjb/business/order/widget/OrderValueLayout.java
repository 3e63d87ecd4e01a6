/*
 * Selectable value tile for OrderValueGroup. It inflates item_ordervalue into itself, swaps
 * between a selected and a normal background image as its checked state changes, and shows two
 * texts. Only the one given to setMoneyValue is kept for getMoneyValue.
 */
package com.bf.at.mjb.business.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.at.R;

public class OrderValueLayout extends FrameLayout {
    private Boolean isChecked;
    private RelativeLayout mll_bg;
    private TextView tvVolatility;
    private TextView tvMarginrate;
    private View view;
    private String money;

    public OrderValueLayout(Context context) {
        super(context);
    }

    public OrderValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this XML-inflation constructor finds mll_bg and the two text views. Tiles built
        // with the other constructors have them null.
        view = View.inflate(context, R.layout.item_ordervalue, this);
        mll_bg = view.findViewById(R.id.mll_bg);
        tvVolatility = view.findViewById(R.id.tv_volatility);
        tvMarginrate = view.findViewById(R.id.tv_marginrate);
    }

    public OrderValueLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The null starting value of isChecked makes the first call always set an image. Later calls
     * change it only on a real flip.
     */
    public void setChecked(Boolean checked) {
        if (checked != isChecked) {
            if (checked) {
                mll_bg.setBackgroundResource(R.mipmap.transaction_btn_select);
            }else {
                mll_bg.setBackgroundResource(R.mipmap.transaction_btn_nor);
            }
            isChecked = checked;
        }
    }

    public boolean isChecked() {
        return isChecked;
    }



    public void setMoneyValue(String moneyValue) {
        tvMarginrate.setText(moneyValue);
        money = moneyValue;
    }
    public void setIv_yigoumai(int visite){
    }
    /**
     * Sets the normal image but leaves isChecked as it was. OrderValueGroup.setTextData uses this
     * on unchecked tiles, so their images match the stored state.
     */
    public void setBackground(){
        mll_bg.setBackgroundResource(R.mipmap.transaction_btn_nor);
    }
    public void setGuigeValue(String guige){
        // Shown as given and not stored, unlike the money value.
        tvVolatility.setText(guige);
    }
    public String getMoneyValue(){
        return money;
    }

}
