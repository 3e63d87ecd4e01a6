package com.bf.at.business.stockchart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.bf.at.business.stockchart.bean.MinutesBean;
import com.bf.at.business.stockchart.util.DataParse;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Minute chart: x labels at given slots (MyXAxis), y axes that can centre on a base value
 * (MyYAxis), and three markers for a highlighted minute: price on the left, change on the right
 * and time at the top, filled from the minute data rather than the chart entry.
 */
public class MyLineChart extends LineChart {
    private MyLeftMarkerView myMarkerViewLeft;
    private MyRightMarkerView myMarkerViewRight;
    private MyTopMarkerView myMarkerViewTop;
    private DataParse minuteHelper;

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs inside the constructor: the axes, their renderers and the data renderer are replaced
     * by the minute chart's own.
     */
    @Override
    protected void init() {
        super.init();
        mXAxis = new MyXAxis();
        mAxisLeft = new MyYAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new MyYAxis(YAxis.AxisDependency.RIGHT);
        mAxisRendererLeft = new MyYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new MyYAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new MyXAxisRenderer(mViewPortHandler, (MyXAxis) mXAxis, mLeftAxisTransformer);
        mRenderer = new MyLineChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public MyXAxis getXAxis() {
        return (MyXAxis) mXAxis;
    }

    @Override
    public MyYAxis getAxisLeft() {
        return (MyYAxis) mAxisLeft;
    }

    @Override
    public MyYAxis getAxisRight() {
        return (MyYAxis) mAxisRight;
    }

    /**
     * No marker is drawn until this is called. minuteHelper's minute data must hold every x index
     * that can be highlighted.
     */
    public void setMarker(MyLeftMarkerView markerLeft, MyRightMarkerView markerRight, MyTopMarkerView markerTop, DataParse minuteHelper) {
        this.myMarkerViewLeft = markerLeft;
        this.myMarkerViewRight = markerRight;
        this.myMarkerViewTop = markerTop;
        this.minuteHelper = minuteHelper;
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        if (myMarkerViewLeft == null || !mDrawMarkerViews || !valuesToHighlight())
            return;
        for (Highlight highlight : mIndicesToHighlight) {
            int xIndex = highlight.getXIndex();
            Entry e = mData.getEntryForHighlight(highlight);
            MinutesBean minute = minuteHelper.getmDatas().get(xIndex);
            if (e == null || e.getXIndex() != xIndex || minute == null)
                continue;
            float[] pos = getMarkerPosition(e, highlight);
            if (!mViewPortHandler.isInBounds(pos[0], pos[1]))
                continue;

            myMarkerViewLeft.setData(minute.price);
            myMarkerViewRight.setData(minute.percent);
            myMarkerViewTop.setData(minute.time);
            layoutMarker(myMarkerViewLeft, e, highlight);
            layoutMarker(myMarkerViewRight, e, highlight);
            layoutMarker(myMarkerViewTop, e, highlight);

            // Left and right markers are centred on the point's height, the top one on its x;
            // all three stay inside the content area.
            float y = Math.max(mViewPortHandler.contentTop(), Math.min(pos[1] - myMarkerViewLeft.getHeight() / 2f,
                    mViewPortHandler.contentBottom() - myMarkerViewLeft.getHeight()));
            myMarkerViewLeft.draw(canvas, mViewPortHandler.contentLeft(), y);
            myMarkerViewRight.draw(canvas, mViewPortHandler.contentRight() - myMarkerViewRight.getWidth(), y);
            float x = Math.max(mViewPortHandler.contentLeft(), Math.min(pos[0] - myMarkerViewTop.getWidth() / 2f,
                    mViewPortHandler.contentRight() - myMarkerViewTop.getWidth()));
            myMarkerViewTop.draw(canvas, x, mViewPortHandler.contentTop());
        }
    }

    private void layoutMarker(MarkerView markerView, Entry e, Highlight highlight) {
        markerView.refreshContent(e, highlight);
        markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
    }
}
