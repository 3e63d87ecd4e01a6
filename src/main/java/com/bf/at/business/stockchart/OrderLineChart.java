package com.bf.at.business.stockchart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Minute chart of the landscape K-line view; its renderer is the MyLineChartRenderer that keeps
 * the symbol and the order label's position.
 */
public class OrderLineChart extends MyLineChart {

    public OrderLineChart(Context context) {
        super(context);
    }

    public OrderLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
