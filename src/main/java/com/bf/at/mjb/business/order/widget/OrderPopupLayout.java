/*
 * Selectable product tile for OrderPopupGroup. It inflates layout_orderpopup into itself, paints
 * its background one of two colours depending on whether it is checked, and shows a money value
 * with a per-order suffix while keeping the raw value for getMoneyValue.
 */
package com.bf.at.mjb.business.order.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.at.R;

public class OrderPopupLayout extends FrameLayout {
    private Boolean isChecked;
    private int blueColor = Color.parseColor("#F2F6FF");
    private int whiteColor = Color.parseColor("#FFFFFF");
    private RelativeLayout mll_bg;
    private TextView tvProductCost;
    private View view;
    private String money;

    public OrderPopupLayout(Context context) {
        super(context);
    }

    /**
     * Only this constructor, the one LayoutInflater uses for XML, inflates the layout and finds
     * mll_bg and tvProductCost. The other constructors leave both null.
     */
    public OrderPopupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = View.inflate(context, R.layout.layout_orderpopup, this);
        mll_bg = view.findViewById(R.id.mll_bg);
        tvProductCost = view.findViewById(R.id.tv_ProductCost);
    }

    public OrderPopupLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * isChecked starts null, so the first call always paints. After that, repainting happens only
     * when the state flips.
     */
    public void setChecked(Boolean checked) {
        if (checked != isChecked) {
            if (checked) {
                mll_bg.setBackgroundColor(blueColor);
            }else {
                mll_bg.setBackgroundColor(whiteColor);
            }
            isChecked = checked;
        }
    }

    public boolean isChecked() {
        return isChecked;
    }



    public void setMoneyValue(String moneyValue) {
        // The suffix is added for display only. For example "100" shows as "100元/单", while money
        // keeps "100".
        tvProductCost.setText(moneyValue+"元/单");
        money = moneyValue;
    }
    public void setIv_yigoumai(int visite){
    }
    public void setBackground(){
        // Paints the unchecked colour without changing isChecked, so the colour can differ from
        // the stored state until setChecked flips it.
        mll_bg.setBackgroundColor(whiteColor);
    }
    public String getMoneyValue(){
        return money;
    }

}
