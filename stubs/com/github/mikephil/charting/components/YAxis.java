/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): y axis with label count, custom min/max, formatter and computed entries. */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.formatter.DefaultYAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    /** Label values computed by the renderer; mEntryCount of them are used. */
    public float[] mEntries = new float[]{};
    public int mEntryCount;
    public int mDecimals;

    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private boolean mShowOnlyMinMax = false;
    private boolean mDrawTopYLabelEntry = true;
    private float mCustomAxisMin = Float.NaN;
    private float mCustomAxisMax = Float.NaN;
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;
    private boolean mDrawZeroLine = false;
    private int mZeroLineColor = Color.GRAY;
    private float mZeroLineWidth = Utils.convertDpToPixel(1f);
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private final AxisDependency mAxisDependency;
    protected YAxisValueFormatter mYAxisValueFormatter;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
        mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() { return mAxisDependency; }

    /** count is kept within 2..25; force spreads exactly count labels evenly from min to max. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public int getLabelCount() { return mLabelCount; }
    public boolean isForceLabelsEnabled() { return mForceLabels; }
    public boolean isShowOnlyMinMaxEnabled() { return mShowOnlyMinMax; }
    public boolean isDrawTopYLabelEntryEnabled() { return mDrawTopYLabelEntry; }
    public void setPosition(YAxisLabelPosition pos) { mPosition = pos; }
    public YAxisLabelPosition getLabelPosition() { return mPosition; }

    public void setAxisMinValue(float min) { mCustomAxisMin = min; }
    public void setAxisMaxValue(float max) { mCustomAxisMax = max; }
    public boolean isAxisMinCustom() { return !Float.isNaN(mCustomAxisMin); }
    public boolean isAxisMaxCustom() { return !Float.isNaN(mCustomAxisMax); }
    public float getAxisMinValue() { return isAxisMinCustom() ? mCustomAxisMin : mAxisMinimum; }
    public float getAxisMaxValue() { return isAxisMaxCustom() ? mCustomAxisMax : mAxisMaximum; }

    /**
     * Both spaces stay at 10 percent here, as there are no setters; the library's setSpaceTop and
     * setSpaceBottom change them.
     */
    public float getSpaceTop() { return mSpacePercentTop; }
    public float getSpaceBottom() { return mSpacePercentBottom; }

    public boolean isDrawZeroLineEnabled() { return mDrawZeroLine; }
    public int getZeroLineColor() { return mZeroLineColor; }
    public float getZeroLineWidth() { return mZeroLineWidth; }

    public void setValueFormatter(YAxisValueFormatter f) { mYAxisValueFormatter = f; }

    public YAxisValueFormatter getValueFormatter() {
        // A new default formatter is built on every call and never stored, so it follows later
        // changes to mDecimals; the library stores the first one it builds and keeps returning it.
        if (mYAxisValueFormatter == null) return new DefaultYAxisValueFormatter(mDecimals);
        return mYAxisValueFormatter;
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) return "";
        return getValueFormatter().getFormattedValue(mEntries[index], this);
    }

    public String getLongestLabel() {
        String longest = "";
        // Only the first mEntryCount entries are measured here; the library scans the whole
        // mEntries array.
        for (int i = 0; i < mEntryCount && i < mEntries.length; i++) {
            String text = getFormattedLabel(i);
            if (text != null && text.length() > longest.length()) longest = text;
        }
        return longest;
    }

    /** Width the labels need beside the content when drawn outside it. */
    public float getRequiredWidthSpace(Paint p) {
        p.setTextSize(getTextSize());
        return Utils.calcTextWidth(p, getLongestLabel()) + getXOffset() * 2f;
    }

    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled() && mPosition == YAxisLabelPosition.OUTSIDE_CHART;
    }
}
