/*
 * A CombinedChart that draws its own marker for highlighted candles, using the candle list
 * returned by DataParse.getmKdatas. setMarker supplies both the marker view and that helper; until
 * the marker is set, drawMarkers draws nothing. For each highlight whose entry is in range and
 * inside the view port, the marker receives that index's date, open, close, high, low, zhangdie
 * and zhangfu values. It is then measured, laid out at its natural size and drawn at the top
 * corner opposite the highlighted point.
 */
package com.bf.at.business.stockchart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.bf.at.business.stockchart.bean.KLineBean;
import com.bf.at.business.stockchart.util.DataParse;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MyCombinedChart extends CombinedChart {
    private DataParse klineHelper;
    private MyCombinedMarkerView myCombinedMarkerView;

    public MyCombinedChart(Context context) {
        super(context);
    }

    public MyCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Both values are replaced together; a non-null marker with a null helper fails once
     * drawMarkers reads the candle list.
     */
    public void setMarker(MyCombinedMarkerView myCombinedMarkerView, DataParse klineHelper) {
        this.myCombinedMarkerView = myCombinedMarkerView;
        this.klineHelper = klineHelper;
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        // Returns early when there is no custom marker, marker drawing is off, or nothing is
        // highlighted.
        if (myCombinedMarkerView == null || !mDrawMarkerViews || !valuesToHighlight())
            return;
        for (int i = 0; i < mIndicesToHighlight.length; i++) {
            Highlight highlight = mIndicesToHighlight[i];
            int xIndex = highlight.getXIndex();
            int dataSetIndex = highlight.getDataSetIndex();
            float deltaX;
            if (mXAxis != null)
                deltaX = mXAxis.mAxisRange;
            else
                deltaX = (mData == null ? 0.0f : mData.getXValCount()) - 1;
            // Skips indices beyond the axis range and, while an x animation runs, beyond the part
            // drawn so far: with deltaX 100 and phase 0.5, only xIndex values up to 50 get a
            // marker.
            if (xIndex <= deltaX && xIndex <= deltaX * mAnimator.getPhaseX()) {
                Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
                // make sure entry not null
                if (e == null || e.getXIndex() != mIndicesToHighlight[i].getXIndex())
                    continue;

                // getMarkerPosition gives the highlighted point in pixels; it is used only to
                // decide whether to draw and which side to draw on.
                float[] pos = getMarkerPosition(e, highlight);

                // check bounds
                if (!mViewPortHandler.isInBounds(pos[0], pos[1]))
                    continue;

                // The candle list is read at the highlight's xIndex, so it must have at least
                // xIndex + 1 items.
                String time = klineHelper.getmKdatas().get(xIndex).date;
                float open = klineHelper.getmKdatas().get(xIndex).open;
                float close = klineHelper.getmKdatas().get(xIndex).close;
                float high = klineHelper.getmKdatas().get(xIndex).high;
                float low = klineHelper.getmKdatas().get(xIndex).low;
                float zhangdie = klineHelper.getmKdatas().get(xIndex).zhangdie;
                float zhangfu = klineHelper.getmKdatas().get(xIndex).zhangfu;

                myCombinedMarkerView.setData(time, open, close, high, low, zhangdie, zhangfu);
                myCombinedMarkerView.refreshContent(e, highlight);
                // UNSPECIFIED lets the marker take its preferred size, and the layout call at the
                // origin sets the getWidth value used for right-side placement.
                myCombinedMarkerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec
                        .makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                myCombinedMarkerView.layout(0, 0, myCombinedMarkerView.getMeasuredWidth(), myCombinedMarkerView
                        .getMeasuredHeight());
                // With a chart width of 800, a point at x 500 (past 400) puts the marker at the
                // content's top-left corner, while a point at x 200 puts it flush with the right
                // edge, keeping the marker off the touched point.
                if (pos[0] > mViewPortHandler.getChartWidth() * 0.5) {
                    myCombinedMarkerView.draw(canvas, mViewPortHandler
                            .contentLeft(), mViewPortHandler.contentTop());
                } else {
                    myCombinedMarkerView.draw(canvas, mViewPortHandler
                            .contentRight()
                            - myCombinedMarkerView.getWidth(), mViewPortHandler.contentTop());
                }
            }
        }
    }
}
