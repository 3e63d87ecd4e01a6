package com.bf.at.business.stockchart;

import com.github.mikephil.charting.components.YAxis;

/**
 * Y axis of the minute chart. With a base value set, MyYAxisRenderer lays the labels out
 * symmetrically around it; NaN means no base value.
 */
public class MyYAxis extends YAxis {
    private float baseValue = Float.NaN;
    /**
     * Text shown for the bottom label in min/max-only mode; empty means the formatted value.
     */
    private String minValue;

    public MyYAxis(AxisDependency position) {
        super(position);
    }

    public float getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }

    public String getMinValue() {
        return minValue;
    }
}
