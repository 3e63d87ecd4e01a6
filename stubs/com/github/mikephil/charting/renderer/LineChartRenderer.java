/* Stand-in for MPAndroidChart 2.2.5 (patched; not served at the version the app calls): straight lines, fill, circles, values and highlight cross-hairs; keeps the pixel of each set's last point in MinutePointX/MinutePointY. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each set as straight segments only: the cubic smoothing that MPAndroidChart offers for
 * line sets is not done here. The fill always reaches down to the content bottom, where
 * MPAndroidChart closes it at the height given by the set's fill formatter.
 */
public class LineChartRenderer extends DataRenderer {
    protected LineDataProvider mChart;
    /** Pixel position of the last point of the last drawn set (the newest minute of a minute chart). */
    public float MinutePointX;
    public float MinutePointY;
    protected Paint mCirclePaintInner;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        calcXBounds(mChart);
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    /** Joins the visible points in x order; a NaN value breaks the line. */
    protected void drawDataSet(Canvas c, ILineDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        Path line = new Path();
        Path fill = new Path();
        boolean open = false;
        float lastX = 0f;
        float bottom = mViewPortHandler.contentBottom();
        float[] p = new float[2];
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getXIndex() < mMinX || e.getXIndex() > mMaxX) continue;
            float v = e.getVal();
            if (Float.isNaN(v) || Float.isInfinite(v)) {
                if (open) {
                    fill.lineTo(lastX, bottom);
                    fill.close();
                }
                open = false;
                continue;
            }
            p[0] = e.getXIndex();
            p[1] = v * phaseY;
            trans.pointValuesToPixel(p);
            if (!open) {
                line.moveTo(p[0], p[1]);
                fill.moveTo(p[0], bottom);
                fill.lineTo(p[0], p[1]);
                open = true;
            } else {
                line.lineTo(p[0], p[1]);
                fill.lineTo(p[0], p[1]);
            }
            lastX = p[0];
        }
        if (open) {
            fill.lineTo(lastX, bottom);
            fill.close();
        }
        if (set.isDrawFilledEnabled()) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            mRenderPaint.setAlpha(set.getFillAlpha());
            c.drawPath(fill, mRenderPaint);
            mRenderPaint.setAlpha(255);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        c.drawPath(line, mRenderPaint);
        mRenderPaint.setStyle(Paint.Style.FILL);

        Entry last = set.getEntryForIndex(set.getEntryCount() - 1);
        p[0] = last.getXIndex();
        p[1] = last.getVal() * phaseY;
        trans.pointValuesToPixel(p);
        MinutePointX = p[0];
        MinutePointY = p[1];
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        calcXBounds(mChart);
        float[] p = new float[2];
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled()) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // Each value is drawn at the point itself. MPAndroidChart lifts values above the
                // point by an offset taken from the circle radius, and skips all values once more
                // entries than the chart's maximum visible count are shown.
                if (e.getXIndex() < mMinX || e.getXIndex() > mMaxX || Float.isNaN(e.getVal())) continue;
                p[0] = e.getXIndex();
                p[1] = e.getVal() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(p);
                if (mViewPortHandler.isInBounds(p[0], p[1])) drawValue(c, e.getVal(), p[0], p[1]);
            }
        }
    }

    /** Circles on the visible points of sets that draw them. */
    @Override
    public void drawExtras(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        calcXBounds(mChart);
        float[] p = new float[2];
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isDrawCirclesEnabled()) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getCircleColor());
            float radius = set.getCircleRadius();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getXIndex() < mMinX || e.getXIndex() > mMaxX || Float.isNaN(e.getVal())) continue;
                p[0] = e.getXIndex();
                p[1] = e.getVal() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(p);
                if (!mViewPortHandler.isInBounds(p[0], p[1])) continue;
                c.drawCircle(p[0], p[1], radius, mRenderPaint);
                if (set.isDrawCircleHoleEnabled()) c.drawCircle(p[0], p[1], radius / 2f, mCirclePaintInner);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        if (data == null || indices == null) return;
        for (Highlight h : indices) {
            if (h == null) continue;
            ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXIndex(h.getXIndex());
            if (e == null || e.getXIndex() != h.getXIndex() || Float.isNaN(e.getVal())) continue;
            float[] p = {e.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
            drawHighlightLines(c, p[0], p[1], set.getHighLightColor(), set.getHighlightLineWidth(),
                    set.isVerticalHighlightIndicatorEnabled(), set.isHorizontalHighlightIndicatorEnabled());
        }
    }
}
