/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): chart view base with data, x axis, view port, highlights, listeners and description. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses: init() runs inside the constructor, so fields that init() assigns must not have
 * initialisers (those would run afterwards and overwrite them).
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T mData = null;
    protected boolean mHighLightPerTapEnabled = true;
    private boolean mDragDecelerationEnabled = true;
    protected String mDescription = "Description";
    private String mNoDataText = "No chart data available.";
    protected Paint mDescPaint;
    protected Paint mInfoPaint;
    protected XAxis mXAxis;
    protected Legend mLegend;
    protected OnChartValueSelectedListener mSelectionListener;
    protected ChartTouchListener mChartTouchListener;
    private OnChartGestureListener mGestureListener;
    protected DataRenderer mRenderer;
    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    protected Highlight[] mIndicesToHighlight;
    protected boolean mDrawMarkerViews = true;
    /** x range in x-index units, set in calcMinMax. */
    protected float mXChartMin = 0f;
    protected float mXChartMax = 0f;
    protected float mDeltaX = 1f;
    protected float mExtraRightOffset = 0f;
    protected float mExtraLeftOffset = 0f;
    protected boolean mOffsetsCalculated = false;
    /** Jobs waiting for the view's size (moveViewToX before layout). */
    protected List<Runnable> mJobs = new ArrayList<Runnable>();

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        Utils.init(getContext());
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mLegend = new Legend();
        mXAxis = new XAxis();
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDescPaint.setColor(Color.BLACK);
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        mDescPaint.setTextSize(Utils.convertDpToPixel(9f));
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    /** Takes the data and recomputes ranges, axes and offsets. */
    public void setData(T data) {
        mData = data;
        mOffsetsCalculated = false;
        if (data == null) return;
        notifyDataSetChanged();
        invalidate();
    }

    public T getData() { return mData; }

    /** Drops the data and the highlights. */
    public void clear() {
        mData = null;
        mOffsetsCalculated = false;
        mIndicesToHighlight = null;
        if (mChartTouchListener != null) mChartTouchListener.setLastHighlighted(null);
        invalidate();
    }

    /** Recomputes everything after the data changed. */
    public abstract void notifyDataSetChanged();

    protected abstract void calcMinMax();

    public abstract void calculateOffsets();

    /** The highlight a touch at pixel (x, y) selects, or null. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Pixel position of an entry, where markers are anchored. */
    protected abstract float[] getMarkerPosition(Entry e, Highlight highlight);

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /** Highlights (or with null clears) without telling the selection listener. */
    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /** The highlight stays only when the data has an entry at exactly its x index. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high == null || mData == null) {
            high = null;
        } else {
            e = mData.getEntryForHighlight(high);
            if (e == null || e.getXIndex() != high.getXIndex()) {
                high = null;
                e = null;
            }
        }
        mIndicesToHighlight = high == null ? null : new Highlight[]{high};
        if (mChartTouchListener != null) mChartTouchListener.setLastHighlighted(high);
        if (callListener && mSelectionListener != null) {
            if (valuesToHighlight()) mSelectionListener.onValueSelected(e, high.getDataSetIndex(), high);
            else mSelectionListener.onNothingSelected();
        }
        invalidate();
    }

    /** Draws markers for the highlights; the base chart has none, subclasses override. */
    protected void drawMarkers(Canvas canvas) {
    }

    protected void drawDescription(Canvas c) {
        if (TextUtils.isEmpty(mDescription)) return;
        c.drawText(mDescription, getWidth() - mViewPortHandler.offsetRight() - 10,
                getHeight() - mViewPortHandler.offsetBottom() - 10, mDescPaint);
    }

    /** Runs the job now when the chart has its size, else once it gets one. */
    public void addViewportJob(Runnable job) {
        if (mViewPortHandler.hasChartDimens()) job.run();
        else mJobs.add(job);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0 && w < 10000 && h < 10000) mViewPortHandler.setChartDimens(w, h);
        notifyDataSetChanged();
        if (mViewPortHandler.hasChartDimens()) {
            List<Runnable> jobs = new ArrayList<Runnable>(mJobs);
            mJobs.clear();
            for (Runnable r : jobs) r.run();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).layout(l, t, r, b);
    }

    public void setDescription(String desc) { mDescription = desc == null ? "" : desc; }
    public void setNoDataText(String text) { mNoDataText = text; }
    public XAxis getXAxis() { return mXAxis; }
    public Legend getLegend() { return mLegend; }
    public DataRenderer getRenderer() { return mRenderer; }
    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }
    public void setOnChartGestureListener(OnChartGestureListener l) { mGestureListener = l; }
    public OnChartGestureListener getOnChartGestureListener() { return mGestureListener; }
    public void setDragDecelerationEnabled(boolean enabled) { mDragDecelerationEnabled = enabled; }
    public boolean isHighlightPerTapEnabled() { return mHighLightPerTapEnabled; }

    /** Extra space (dp) added to the computed offsets; takes effect at once. */
    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = Utils.convertDpToPixel(offset);
        if (mData != null) calculateOffsets();
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = Utils.convertDpToPixel(offset);
        if (mData != null) calculateOffsets();
    }

    /** Draws the no-data text when there is no data; subclasses draw the chart otherwise. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null && !TextUtils.isEmpty(mNoDataText)) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
        }
    }
}
