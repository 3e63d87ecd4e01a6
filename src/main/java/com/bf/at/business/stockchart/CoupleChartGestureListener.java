/*
 * Keeps a set of charts scrolled and zoomed in step with one source chart, and refreshes the
 * indicator labels when a gesture finishes. Registered as the source chart's gesture listener, it
 * copies the source's touch matrix into every destination chart on gesture start, long press,
 * fling, scale, translate and end. When a gesture ends, it also clears highlights on all charts.
 * It then writes the MA, EMA, BOLL, MACD, KDJ and RSI values at the source's rightmost visible x
 * index, taken from the shared DataParse, into the supplied text views.
 */
package com.bf.at.business.stockchart;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bf.at.business.stockchart.util.DataParse;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.text.DecimalFormat;

public class CoupleChartGestureListener implements OnChartGestureListener {
    private static final String TAG = CoupleChartGestureListener.class
            .getSimpleName();
    /**
     * Charts that follow the source; their own matrices are never copied back into it.
     */
    private Chart[] dstCharts;
    private Chart srcChart;
    /**
     * Must hold at least 18 views, in this order: MA5, MA10, MA20, MA60, EMA1, EMA2, UP, MB, DN,
     * DIF, DEA, MACD, K, D, J, RSI1, RSI2, RSI3.
     */
    private TextView[] arrTextViews;
    /**
     * Each indicator list here is read with the chart's x index, so it has to line up entry for
     * entry with the source chart's x values.
     */
    private DataParse mData;
    private DecimalFormat indicatorformat;


    public CoupleChartGestureListener(Chart srcChart, Chart[] dstCharts, TextView[] arrTextViews,
                                      DataParse mData) {
        this.srcChart = srcChart;
        this.dstCharts = dstCharts;
        this.arrTextViews = arrTextViews;
        this.mData = mData;
        // Prints at most two decimals with no padding: 3.14159 becomes 3.14, 7.5 stays 7.5 and
        // 10.0 becomes 10.
        indicatorformat = new DecimalFormat("#####.##");
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        syncCharts();

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Passing null removes any highlight, so MyCombinedChart, which draws its marker only
        // while a value is highlighted, stops showing it once the gesture ends.
        srcChart.highlightValue(null);
        for (Chart dstChart : dstCharts) {
            dstChart.highlightValue(null);
        }
        // Stays 0 when the source is not a CombinedChart, so the labels then show the first entry.
        // MyCombinedChart is a CombinedChart, so both branches call the same method.
        int ChartVisibleXIndex = 0;
        if (srcChart instanceof MyCombinedChart) {
            ChartVisibleXIndex = ((MyCombinedChart) srcChart).getHighestVisibleXIndex();
        } else if (srcChart instanceof CombinedChart) {
            ChartVisibleXIndex = ((CombinedChart) srcChart).getHighestVisibleXIndex();
        }
        // All 18 labels read the same index. Only a NullPointerException is caught, and it stops
        // the sequence, so the labels after the failing one keep their old text.
        try {
            arrTextViews[0].setText("MA5:" + indicatorformat.format(mData.getmaDatas().get(ChartVisibleXIndex).ma5));
            arrTextViews[1].setText("MA10:" + indicatorformat.format(mData.getmaDatas().get(ChartVisibleXIndex).ma10));
            arrTextViews[2].setText("MA20:" + indicatorformat.format(mData.getmaDatas().get(ChartVisibleXIndex).ma20));
            arrTextViews[3].setText("MA60:" + indicatorformat.format(mData.getmaDatas().get(ChartVisibleXIndex).ma60));
            arrTextViews[4].setText("EMA1:" + indicatorformat.format(mData.getemaDatas().get(ChartVisibleXIndex).ema1));
            arrTextViews[5].setText("EMA2:" + indicatorformat.format(mData.getemaDatas().get(ChartVisibleXIndex).ema2));
            arrTextViews[6].setText("UP:" + indicatorformat.format(mData.getBollDatas().get(ChartVisibleXIndex).up));
            arrTextViews[7].setText("MB:" + indicatorformat.format(mData.getBollDatas().get(ChartVisibleXIndex).mb));
            arrTextViews[8].setText("DN:" + indicatorformat.format(mData.getBollDatas().get(ChartVisibleXIndex).dn));
            arrTextViews[9].setText("DIF:" + indicatorformat.format(mData.getMacdDatas().get(ChartVisibleXIndex).DIFs));
            arrTextViews[10].setText("DEA:" + indicatorformat.format(mData.getMacdDatas().get(ChartVisibleXIndex).DEAs));
            arrTextViews[11].setText("MACD:" + indicatorformat.format(mData.getMacdDatas().get(ChartVisibleXIndex).MACDs));
            arrTextViews[12].setText("K:" + indicatorformat.format(mData.getKdjDatas().get(ChartVisibleXIndex).Ks));
            arrTextViews[13].setText("D:" + indicatorformat.format(mData.getKdjDatas().get(ChartVisibleXIndex).Ds));
            arrTextViews[14].setText("J:" + indicatorformat.format(mData.getKdjDatas().get(ChartVisibleXIndex).Js));
            arrTextViews[15].setText("RSI1:" + indicatorformat.format(mData.getRsiDatas().get(ChartVisibleXIndex).rsi1));
            arrTextViews[16].setText("RSI2:" + indicatorformat.format(mData.getRsiDatas().get(ChartVisibleXIndex).rsi2));
            arrTextViews[17].setText("RSI3:" + indicatorformat.format(mData.getRsiDatas().get(ChartVisibleXIndex).rsi3));

        } catch (NullPointerException e) {
            e.printStackTrace();

        }
        // Runs after the labels so the destinations take the source's final position once the
        // gesture is over.
        syncCharts();
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        syncCharts();

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        syncCharts();
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        syncCharts();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        syncCharts();
    }

    /**
     * Copies all nine entries of the source touch matrix (scale, skew, translation and
     * perspective) into each destination, so zoom and pan on both axes match the source.
     */
    private void syncCharts() {
        float[] srcVals = new float[9];
        float[] dstVals = new float[9];
        Matrix srcMatrix;
        Matrix dstMatrix;
        // get src chart translation matrix:
        srcMatrix = srcChart.getViewPortHandler().getMatrixTouch();
        // getValues fills the array in the order given by the Matrix.M* index constants used
        // below.
        srcMatrix.getValues(srcVals);
        // copy the whole src touch matrix to the dst charts:
        for (Chart dstChart : dstCharts) {
            // dstVals is read first but every entry is overwritten below, so the destination's
            // previous values do not survive.
            dstMatrix = dstChart.getViewPortHandler().getMatrixTouch();
            dstMatrix.getValues(dstVals);
            dstVals[Matrix.MSCALE_X] = srcVals[Matrix.MSCALE_X];
            dstVals[Matrix.MSKEW_X] = srcVals[Matrix.MSKEW_X];
            dstVals[Matrix.MTRANS_X] = srcVals[Matrix.MTRANS_X];
            dstVals[Matrix.MSKEW_Y] = srcVals[Matrix.MSKEW_Y];
            dstVals[Matrix.MSCALE_Y] = srcVals[Matrix.MSCALE_Y];
            dstVals[Matrix.MTRANS_Y] = srcVals[Matrix.MTRANS_Y];
            dstVals[Matrix.MPERSP_0] = srcVals[Matrix.MPERSP_0];
            dstVals[Matrix.MPERSP_1] = srcVals[Matrix.MPERSP_1];
            dstVals[Matrix.MPERSP_2] = srcVals[Matrix.MPERSP_2];
            dstMatrix.setValues(dstVals);
            // refresh passes the new matrix through the destination's view port handler, which may
            // limit it to that chart's bounds, and the true flag makes the chart redraw.
            dstChart.getViewPortHandler().refresh(dstMatrix, dstChart, true);
        }
    }
}
