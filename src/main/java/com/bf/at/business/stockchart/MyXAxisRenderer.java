/*
 * Draws x-axis labels and grid lines only at MyXAxis's label slots: each key is an x index that
 * the transformer turns into a pixel, and a label and a vertical line go there. When no labels are
 * set, neither labels nor grid lines appear.
 */
package com.bf.at.business.stockchart;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.SparseArray;

import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the labels and grid lines of a MyXAxis at its label slots only.
 */
public class MyXAxisRenderer extends XAxisRenderer {
    /**
     * Kept as MyXAxis so getXLabels can be called without a cast.
     */
    private MyXAxis myXAxis;

    public MyXAxisRenderer(ViewPortHandler viewPortHandler, MyXAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
        this.myXAxis = xAxis;
    }

    /**
     * Each label is centred on its slot but kept inside the content, so the first one starts at
     * the left edge and the last one ends at the right edge.
     */
    @Override
    protected void drawLabels(Canvas c, float pos, PointF anchor) {
        SparseArray<String> labels = myXAxis.getXLabels();
        if (labels == null)
            return;
        float[] position = new float[2];
        for (int i = 0; i < labels.size(); i++) {
            // pointValuesToPixel converts in place, so both slots are reset on each pass; y is 0
            // because only x is used.
            position[0] = labels.keyAt(i);
            position[1] = 0;
            mTrans.pointValuesToPixel(position);
            String label = labels.valueAt(i);
            float half = Utils.calcTextWidth(mAxisLabelPaint, label) / 2f;
            // Example: with content from 0 to 300 and a 40-pixel label, half is 20; a slot at
            // pixel 5 draws at 20 and one at 290 draws at 280.
            float x = Math.max(mViewPortHandler.contentLeft() + half, Math.min(position[0], mViewPortHandler.contentRight() - half));
            drawLabel(c, label, labels.keyAt(i), x, pos, anchor, 0f);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        SparseArray<String> labels = myXAxis.getXLabels();
        if (labels == null || !myXAxis.isDrawGridLinesEnabled() || !myXAxis.isEnabled())
            return;
        // The paint settings are read from the axis on every draw, so changes to the axis show on
        // the next frame.
        mGridPaint.setColor(myXAxis.getGridColor());
        mGridPaint.setStrokeWidth(myXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(myXAxis.getGridDashPathEffect());
        float[] position = new float[2];
        Path path = new Path();
        for (int i = 0; i < labels.size(); i++) {
            position[0] = labels.keyAt(i);
            position[1] = 0;
            mTrans.pointValuesToPixel(position);
            path.reset();
            // Grid lines are not clamped: each spans the full content height at the slot's exact
            // pixel.
            path.moveTo(position[0], mViewPortHandler.contentBottom());
            path.lineTo(position[0], mViewPortHandler.contentTop());
            c.drawPath(path, mGridPaint);
        }
    }
}
