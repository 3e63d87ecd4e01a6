/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): x labels (every mAxisLabelModulus-th x value), vertical grid lines, axis line and limit lines. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Lays out x labels at every mAxisLabelModulus-th index and draws them, the vertical grid lines,
 * the axis line and the limit lines through the shared Transformer. Labels are drawn as raw
 * strings, with no value formatter and no shifting of the first or last label away from the
 * content edges.
 */
public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
    }

    /** Takes the chart's x values and measures the widest label (plus a small gap). */
    public void computeAxis(float xValAverageLength, List<String> xValues) {
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        int widest = 0;
        // Takes the widest of all labels plus 8 dp and ignores xValAverageLength. MPAndroidChart
        // sizes labels from the average length plus the axis's space between labels.
        for (String label : xValues) widest = Math.max(widest, Utils.calcTextWidth(mAxisLabelPaint, label));
        mXAxis.mLabelWidth = widest + (int) Utils.convertDpToPixel(8f);
        mXAxis.mLabelHeight = Math.max(1, Utils.calcTextHeight(mAxisLabelPaint, "Q"));
        mXAxis.mValues = xValues;
    }

    /** Visible x-index range, starting on a multiple of the label modulus so labels stay put while scrolling. */
    protected void calcLabelBounds() {
        float[] ends = {mViewPortHandler.contentLeft(), 0f, mViewPortHandler.contentRight(), 0f};
        mTrans.pixelsToValue(ends);
        int modulus = Math.max(1, mXAxis.mAxisLabelModulus);
        int min = Math.max(0, (int) Math.ceil(ends[0] - 0.001f));
        mMinX = (min / modulus) * modulus;
        mMaxX = Math.min(mXAxis.mValues.size() - 1, (int) Math.floor(ends[2] + 0.001f));
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        float yoffset = mXAxis.getYOffset();
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        switch (mXAxis.getPosition()) {
            case TOP:
                drawLabels(c, mViewPortHandler.contentTop() - yoffset, new PointF(0.5f, 1f));
                break;
            case TOP_INSIDE:
                drawLabels(c, mViewPortHandler.contentTop() + yoffset + mXAxis.mLabelHeight, new PointF(0.5f, 1f));
                break;
            case BOTTOM:
                drawLabels(c, mViewPortHandler.contentBottom() + yoffset, new PointF(0.5f, 0f));
                break;
            case BOTTOM_INSIDE:
                drawLabels(c, mViewPortHandler.contentBottom() - yoffset - mXAxis.mLabelHeight, new PointF(0.5f, 0f));
                break;
            default:
                drawLabels(c, mViewPortHandler.contentTop() - yoffset, new PointF(0.5f, 1f));
                drawLabels(c, mViewPortHandler.contentBottom() + yoffset, new PointF(0.5f, 0f));
                break;
        }
    }

    /** Draws the label of each visible x index that is a multiple of the modulus, at pixel height pos. */
    protected void drawLabels(Canvas c, float pos, PointF anchor) {
        calcLabelBounds();
        float[] position = new float[2];
        for (int i = mMinX; i <= mMaxX; i += Math.max(1, mXAxis.mAxisLabelModulus)) {
            position[0] = i;
            position[1] = 0f;
            mTrans.pointValuesToPixel(position);
            if (!mViewPortHandler.isInBoundsX(position[0])) continue;
            String label = mXAxis.mValues.get(i);
            if (label == null || label.isEmpty()) continue;
            drawLabel(c, label, i, position[0], pos, anchor, 0f);
        }
    }

    /** Draws text so that anchor (fractions of its width and height) sits at (x, y). */
    protected void drawLabel(Canvas c, String label, int xIndex, float x, float y, PointF anchor, float angleDegrees) {
        float width = mAxisLabelPaint.measureText(label);
        float height = Utils.calcTextHeight(mAxisLabelPaint, label);
        // angleDegrees is ignored, so labels are never rotated. MPAndroidChart draws rotated text
        // when the angle is not zero.
        c.drawText(label, x - width * anchor.x, y - height * anchor.y + height, mAxisLabelPaint);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) return;
        calcLabelBounds();
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        float[] position = new float[2];
        Path path = new Path();
        for (int i = mMinX; i <= mMaxX; i += Math.max(1, mXAxis.mAxisLabelModulus)) {
            position[0] = i;
            position[1] = 0f;
            mTrans.pointValuesToPixel(position);
            if (!mViewPortHandler.isInBoundsX(position[0])) continue;
            path.reset();
            path.moveTo(position[0], mViewPortHandler.contentBottom());
            path.lineTo(position[0], mViewPortHandler.contentTop());
            c.drawPath(path, mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled()) return;
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        XAxis.XAxisPosition p = mXAxis.getPosition();
        if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.TOP_INSIDE || p == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentTop(), mAxisLinePaint);
        }
        if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTTOM_INSIDE || p == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mAxisLinePaint);
        }
    }

    /** Vertical lines at the limit lines' x indices. */
    @Override
    public void renderLimitLines(Canvas c) {
        float[] pts = new float[2];
        // Only the lines are drawn. MPAndroidChart also draws each limit line's label text.
        for (LimitLine l : mXAxis.getLimitLines()) {
            if (!l.isEnabled()) continue;
            pts[0] = l.getLimit();
            pts[1] = 0f;
            mTrans.pointValuesToPixel(pts);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            Path path = new Path();
            path.moveTo(pts[0], mViewPortHandler.contentTop());
            path.lineTo(pts[0], mViewPortHandler.contentBottom());
            c.drawPath(path, mLimitLinePaint);
        }
    }
}
