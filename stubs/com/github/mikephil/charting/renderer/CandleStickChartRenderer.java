/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): candles (shadow line, open-close body), values and highlight cross-hairs. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Each pass first narrows drawing to the visible x indices through calcXBounds. It then maps entry
 * values, scaled by the animator's y phase, to pixels through the transformer of the set's axis.
 * The shared render paint is restyled for each candle and set back to fill after each set.
 */
public class CandleStickChartRenderer extends DataRenderer {
    protected CandleDataProvider mChart;

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        CandleData data = mChart.getCandleData();
        if (data == null) return;
        calcXBounds(mChart);
        for (CandleDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, CandleDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float half = 0.5f - set.getBarSpace();
        for (CandleEntry e : set.getYVals()) {
            if (e.getXIndex() < mMinX || e.getXIndex() > mMaxX) continue;
            float open = e.getOpen(), close = e.getClose();
            int color;
            Paint.Style style;
            if (open > close) {
                color = set.getDecreasingColor();
                style = set.getDecreasingPaintStyle();
            } else if (close > open) {
                color = set.getIncreasingColor();
                style = set.getIncreasingPaintStyle();
            } else {
                color = set.getNeutralColor();
                style = Paint.Style.STROKE;
            }
            float[] shadow = {e.getXIndex(), e.getHigh() * phaseY, e.getXIndex(), e.getLow() * phaseY};
            trans.pointValuesToPixel(shadow);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(set.getShadowWidth());
            mRenderPaint.setColor(set.getShadowColorSameAsCandle() ? color : set.getShadowColor());
            c.drawLine(shadow[0], shadow[1], shadow[2], shadow[3], mRenderPaint);

            float[] body = {e.getXIndex() - half, open * phaseY, e.getXIndex() + half, close * phaseY};
            trans.pointValuesToPixel(body);
            mRenderPaint.setColor(color);
            if (open == close) {
                c.drawLine(body[0], body[1], body[2], body[3], mRenderPaint);
            } else {
                mRenderPaint.setStyle(style);
                c.drawRect(Math.min(body[0], body[2]), Math.min(body[1], body[3]),
                        Math.max(body[0], body[2]), Math.max(body[1], body[3]), mRenderPaint);
            }
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawValues(Canvas c) {
        CandleData data = mChart.getCandleData();
        if (data == null) return;
        calcXBounds(mChart);
        // Unlike MPAndroidChart, which draws values only while the entry count is below the
        // chart's max visible count times the x scale, this stub draws them at any zoom for every
        // set that has values enabled.
        for (CandleDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled()) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (CandleEntry e : set.getYVals()) {
                if (e.getXIndex() < mMinX || e.getXIndex() > mMaxX) continue;
                float[] p = {e.getXIndex(), e.getHigh() * mAnimator.getPhaseY()};
                trans.pointValuesToPixel(p);
                if (mViewPortHandler.isInBounds(p[0], p[1])) drawValue(c, e.getHigh(), p[0], p[1]);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CandleData data = mChart.getCandleData();
        if (data == null || indices == null) return;
        for (Highlight h : indices) {
            if (h == null) continue;
            CandleDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            CandleEntry e = set.getEntryForXIndex(h.getXIndex());
            if (e == null || e.getXIndex() != h.getXIndex()) continue;
            float[] p = {e.getXIndex(), (e.getHigh() + e.getLow()) / 2f * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
            drawHighlightLines(c, p[0], p[1], set.getHighLightColor(), set.getHighlightLineWidth(),
                    set.isVerticalHighlightIndicatorEnabled(), set.isHorizontalHighlightIndicatorEnabled());
        }
    }
}
