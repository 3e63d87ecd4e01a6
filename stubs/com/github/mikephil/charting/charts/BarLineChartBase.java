/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): chart with x axis, left/right y axes, linear value-to-pixel transform through the touch matrix, drag/zoom/highlight touch and the library's drawing order. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Keeps the x range in x-index units and a y range for each axis, taken from the data or from the
 * axis' custom bounds, and maps values to pixels through one linear transformer per axis. Unlike
 * MPAndroidChart, it never computes or draws a legend: calculateOffsets reserves no room for one,
 * and onDraw paints none.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {

    protected boolean mAutoScaleMinMaxEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    protected boolean mDrawBorders = false;
    /** Smallest offset (dp) on each side of the content. */
    protected float mMinOffset = 15f;
    private boolean mCustomViewPortEnabled = false;

    protected Paint mBorderPaint;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(AxisDependency.LEFT);
        mAxisRight = new YAxis(AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mChartTouchListener = new BarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch());
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    /**
     * Drawing order: borders, axis lines, grid lines, data and highlights (clipped to the
     * content), extras, limit lines, axis labels, values, markers, description.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        if (!mOffsetsCalculated) {
            calculateOffsets();
            mOffsetsCalculated = true;
        }
        if (mAutoScaleMinMaxEnabled) {
            calcMinMax();
            calculateOffsets();
        }
        if (mAxisLeft.isEnabled()) mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        if (mAxisRight.isEnabled()) mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        calcModulus();

        if (mDrawBorders) canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);

        int clipRestoreCount = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        canvas.restoreToCount(clipRestoreCount);
        mRenderer.drawExtras(canvas);

        mXAxisRenderer.renderLimitLines(canvas);
        mAxisRendererLeft.renderLimitLines(canvas);
        mAxisRendererRight.renderLimitLines(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        mRenderer.drawValues(canvas);
        drawMarkers(canvas);
        drawDescription(canvas);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.notifyDataChanged();
        calcMinMax();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        mXAxisRenderer.computeAxis(0f, mData.getXVals());
        calculateOffsets();
    }

    /** x range: 0 .. last x index (CombinedChart pads half a step for bars and candles). */
    protected void calcXRange() {
        mXChartMin = 0f;
        mXChartMax = mData.getXValCount() - 1;
    }

    /** x range, then the y range of each axis (over the visible x range when auto-scaling). */
    @Override
    protected void calcMinMax() {
        if (mData == null) return;
        calcXRange();
        mDeltaX = Math.abs(mXChartMax - mXChartMin);
        if (mDeltaX == 0f) mDeltaX = 1f;
        mXAxis.mAxisMinimum = mXChartMin;
        mXAxis.mAxisMaximum = mXChartMax;
        mXAxis.mAxisRange = mDeltaX;
        if (mAutoScaleMinMaxEnabled && mViewPortHandler.hasChartDimens()) {
            prepareValuePxMatrix();
            mData.calcMinMax(getLowestVisibleXIndex(), getHighestVisibleXIndex());
        } else {
            mData.calcMinMax(0, Integer.MAX_VALUE);
        }
        applyAxisRange(mAxisLeft, mData.getYMin(AxisDependency.LEFT), mData.getYMax(AxisDependency.LEFT));
        applyAxisRange(mAxisRight, mData.getYMin(AxisDependency.RIGHT), mData.getYMax(AxisDependency.RIGHT));
    }

    /** Custom min/max win; otherwise the data range plus the axis' top and bottom space. */
    private void applyAxisRange(YAxis axis, float dataMin, float dataMax) {
        float min = axis.isAxisMinCustom() ? axis.getAxisMinValue() : dataMin;
        float max = axis.isAxisMaxCustom() ? axis.getAxisMaxValue() : dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            if (!axis.isAxisMaxCustom()) max += 1f;
            if (!axis.isAxisMinCustom()) min -= 1f;
            range = Math.abs(max - min);
        }
        if (!axis.isAxisMinCustom()) min -= range / 100f * axis.getSpaceBottom();
        if (!axis.isAxisMaxCustom()) max += range / 100f * axis.getSpaceTop();
        axis.mAxisMinimum = min;
        axis.mAxisMaximum = max;
        axis.mAxisRange = Math.abs(max - min);
    }

    @Override
    public void calculateOffsets() {
        if (!mCustomViewPortEnabled) {
            float offLeft = 0f, offRight = 0f, offTop = 0f, offBottom = 0f;
            if (mAxisLeft.needsOffset()) offLeft += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
            if (mAxisRight.needsOffset()) offRight += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                float h = mXAxis.mLabelHeight + mXAxis.getYOffset();
                XAxis.XAxisPosition p = mXAxis.getPosition();
                if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED) offBottom += h;
                if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED) offTop += h;
            }
            offRight += mExtraRightOffset;
            offLeft += mExtraLeftOffset;
            float minOffset = Utils.convertDpToPixel(mMinOffset);
            mViewPortHandler.restrainViewPort(Math.max(minOffset, offLeft), Math.max(minOffset, offTop),
                    Math.max(minOffset, offRight), Math.max(minOffset, offBottom));
        }
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    protected void prepareValuePxMatrix() {
        mRightAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    protected void prepareOffsetMatrix() {
        mRightAxisTransformer.prepareMatrixOffset(false);
        mLeftAxisTransformer.prepareMatrixOffset(false);
    }

    /** Label step so that x labels do not overlap at the current zoom. */
    protected void calcModulus() {
        if (mXAxis == null || !mXAxis.isEnabled()) return;
        float width = mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX();
        int modulus = width <= 0f ? 1 : (int) Math.ceil(mData.getXValCount() * mXAxis.mLabelWidth / width);
        mXAxis.mAxisLabelModulus = Math.max(1, modulus);
    }

    /** Fixed offsets (px); automatic offsets (labels, extra offsets) are no longer computed. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        // The new offsets take effect at once, before this method returns. MPAndroidChart instead
        // posts this work to the view's message queue, so there the offsets apply only after the
        // current call has finished.
        mCustomViewPortEnabled = true;
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        prepareOffsetMatrix();
        prepareValuePxMatrix();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (mChartTouchListener == null || mData == null) return false;
        return mChartTouchListener.onTouch(this, event);
    }

    /** Scales the touch matrix about the chart pixel (x, y). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        Matrix save = mViewPortHandler.zoom(scaleX, scaleY,
                x - mViewPortHandler.contentLeft(), y - mViewPortHandler.contentBottom());
        mViewPortHandler.refresh(save, this, false);
        calculateOffsets();
        postInvalidate();
    }

    /** Scrolls so that the x index is at the left edge (as far as the limits allow). */
    public void moveViewToX(final float xIndex) {
        addViewportJob(new Runnable() {
            @Override
            public void run() {
                float[] pts = {xIndex, 0f};
                getTransformer(AxisDependency.LEFT).pointValuesToPixel(pts);
                Matrix save = new Matrix();
                save.set(mViewPortHandler.getMatrixTouch());
                save.postTranslate(-(pts[0] - mViewPortHandler.contentLeft()), 0f);
                mViewPortHandler.refresh(save, BarLineChartBase.this, true);
            }
        });
    }

    /** Nearest x index to the touch (clamped to the data); among highlight-enabled sets with an entry there, the one closest in y. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getXValCount() == 0) return null;
        float[] pts = {x, y};
        mLeftAxisTransformer.pixelsToValue(pts);
        int xIndex = Math.round(pts[0]);
        xIndex = Math.max(0, Math.min(mData.getXValCount() - 1, xIndex));
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        float[] p = new float[2];
        for (List<IDataSet<? extends Entry>> group : mData.getHighlightGroups()) {
            for (int j = 0; j < group.size(); j++) {
                IDataSet<? extends Entry> set = group.get(j);
                if (!set.isHighlightEnabled()) continue;
                Entry e = set.getEntryForXIndex(xIndex);
                if (e == null || e.getXIndex() != xIndex || Float.isNaN(e.getVal())) continue;
                p[0] = xIndex;
                p[1] = e.getVal();
                getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
                float dist = Math.abs(p[1] - y);
                if (dist < bestDist) {
                    bestDist = dist;
                    best = new Highlight(xIndex, j);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        IDataSet<? extends Entry> set = mData == null ? null : mData.getDataSetForHighlight(highlight);
        AxisDependency axis = set == null ? AxisDependency.LEFT : set.getAxisDependency();
        float[] pts = {e.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
        getTransformer(axis).pointValuesToPixel(pts);
        return pts;
    }

    /** Lowest x index whose position is inside the content area. */
    @Override
    public int getLowestVisibleXIndex() {
        if (mData == null) return 0;
        float[] pts = {mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()};
        getTransformer(AxisDependency.LEFT).pixelsToValue(pts);
        int x = (int) Math.ceil(pts[0] - 0.001f);
        return Math.max(0, Math.min(x, mData.getXValCount() - 1));
    }

    /** Highest x index whose position is inside the content area. */
    @Override
    public int getHighestVisibleXIndex() {
        if (mData == null) return 0;
        float[] pts = {mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()};
        getTransformer(AxisDependency.LEFT).pixelsToValue(pts);
        int x = (int) Math.floor(pts[0] + 0.001f);
        return Math.max(0, Math.min(x, mData.getXValCount() - 1));
    }

    @Override
    public Transformer getTransformer(AxisDependency which) {
        return which == AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public boolean isDragEnabled() { return mDragEnabled; }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }
    public boolean isScaleXEnabled() { return mScaleXEnabled; }
    public boolean isScaleYEnabled() { return mScaleYEnabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }
    public boolean isDoubleTapToZoomEnabled() { return mDoubleTapToZoomEnabled; }
    public boolean isHighlightPerDragEnabled() { return mHighlightPerDragEnabled; }
    public void setAutoScaleMinMaxEnabled(boolean enabled) { mAutoScaleMinMaxEnabled = enabled; }
    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }
    public void setBorderWidth(float width) { mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(width)); }
    public void setBorderColor(int color) { mBorderPaint.setColor(color); }
}
