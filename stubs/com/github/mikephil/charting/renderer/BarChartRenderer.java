/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): bars from zero to each value, values and a highlight overlay. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {
    protected BarDataProvider mChart;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    /** Pixel rectangle of a bar: x - 0.5 + space/2 to x + 0.5 - space/2, from 0 to the value. */
    protected float[] barPixels(BarDataSet set, BarEntry e) {
        float half = 0.5f - set.getBarSpace() / 2f;
        float v = e.getVal() * mAnimator.getPhaseY();
        float[] pts = {e.getXIndex() - half, Math.max(v, 0f), e.getXIndex() + half, Math.min(v, 0f)};
        mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        calcXBounds(mChart);
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : data.getDataSets()) {
            mRenderPaint.setColor(set.getColor());
            for (BarEntry e : set.getYVals()) {
                if (e.getXIndex() < mMinX || e.getXIndex() > mMaxX || Float.isNaN(e.getVal())) continue;
                float[] r = barPixels(set, e);
                c.drawRect(r[0], r[1], r[2], r[3], mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        calcXBounds(mChart);
        for (BarDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled()) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (BarEntry e : set.getYVals()) {
                if (e.getXIndex() < mMinX || e.getXIndex() > mMaxX || Float.isNaN(e.getVal())) continue;
                float[] p = {e.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
                trans.pointValuesToPixel(p);
                if (mViewPortHandler.isInBounds(p[0], p[1])) drawValue(c, e.getVal(), p[0], p[1]);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = mChart.getBarData();
        if (data == null || indices == null) return;
        for (Highlight h : indices) {
            if (h == null) continue;
            BarDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            BarEntry e = set.getEntryForXIndex(h.getXIndex());
            if (e == null || e.getXIndex() != h.getXIndex()) continue;
            float[] r = barPixels(set, e);
            mHighlightPaint.setStyle(Paint.Style.FILL);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(120);
            c.drawRect(r[0], r[1], r[2], r[3], mHighlightPaint);
            mHighlightPaint.setAlpha(255);
            mHighlightPaint.setStyle(Paint.Style.STROKE);
        }
    }
}
