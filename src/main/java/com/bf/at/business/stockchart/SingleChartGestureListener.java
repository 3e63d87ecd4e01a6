/*
 * Keeps a K-line chart's MA5, MA10, MA20 and MA60 labels in step with what the user sees. Of the
 * gesture callbacks, only scale and translate do anything, and both call showVisibleMA(). That
 * method reads the chart's rightmost visible index, takes the MABean at that index from the parsed
 * data, and writes four formatted values into the label array in a fixed order.
 */
package com.bf.at.business.stockchart;

import android.view.MotionEvent;
import android.widget.TextView;

import com.bf.at.business.stockchart.bean.MABean;
import com.bf.at.business.stockchart.util.DataParse;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.text.DecimalFormat;

/**
 * For a K-line chart on its own: while it is dragged or zoomed, the MA labels show the rightmost
 * visible candle.
 */
public class SingleChartGestureListener implements OnChartGestureListener {
    /**
     * Cast to BarLineChartBase on every refresh, so any other Chart type fails with a
     * ClassCastException on the first drag or zoom.
     */
    private Chart srcChart;
    private TextView[] arrTextViews;
    private DataParse mData;
    private DecimalFormat indicatorformat;

    /**
     * arrTextViews holds the MA5, MA10, MA20 and MA60 labels, in that order.
     */
    public SingleChartGestureListener(Chart srcChart, TextView[] arrTextViews, DataParse mData) {
        this.srcChart = srcChart;
        this.arrTextViews = arrTextViews;
        this.mData = mData;
        // The pattern has no grouping separator and at most two fraction digits, with no trailing
        // zeros: 3.14159 becomes "3.14" and 7.0 becomes "7". The decimal separator comes from the
        // default locale.
        indicatorformat = new DecimalFormat("#####.##");
    }

    /**
     * Taps, flings, long presses and gesture start and end leave the labels unchanged.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        showVisibleMA();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        showVisibleMA();
    }

    /**
     * The MA list is indexed by x index, so it must have an entry for every visible candle. An
     * index past its end throws instead of returning null.
     */
    private void showVisibleMA() {
        MABean ma = mData.getmaDatas().get(((BarLineChartBase) srcChart).getHighestVisibleXIndex());
        // A null entry leaves the previous values on screen.
        if (ma == null)
            return;
        arrTextViews[0].setText("MA5:" + indicatorformat.format(ma.ma5));
        arrTextViews[1].setText("MA10:" + indicatorformat.format(ma.ma10));
        arrTextViews[2].setText("MA20:" + indicatorformat.format(ma.ma20));
        arrTextViews[3].setText("MA60:" + indicatorformat.format(ma.ma60));
    }
}
