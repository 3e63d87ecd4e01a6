/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): base of the renderers that draw data, values and highlights. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Holds the animator and three anti-aliased paints that subclasses restyle as they draw, with
 * helpers for value text and highlight cross-hairs.
 */
public abstract class DataRenderer extends Renderer {
    protected ChartAnimator mAnimator;
    protected Paint mRenderPaint;
    protected Paint mHighlightPaint;
    protected Paint mValuePaint;
    private final DecimalFormat mValueFormat = new DecimalFormat("###,###,##0.0");

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
        mAnimator = animator;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setColor(Color.rgb(63, 63, 63));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(9f));
    }

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    public abstract void drawExtras(Canvas c);

    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    /** The value's text, centred a little above the pixel point (x, y). */
    protected void drawValue(Canvas c, float value, float x, float y) {
        // Uses a fixed one-decimal pattern and the paint's single grey, unlike MPAndroidChart,
        // which uses each data set's value formatter and text colour.
        c.drawText(mValueFormat.format(value), x, y - Utils.convertDpToPixel(4f), mValuePaint);
    }

    /** Cross-hair through the pixel point (x, y) across the content area. */
    protected void drawHighlightLines(Canvas c, float x, float y, int color, float width,
                                      boolean vertical, boolean horizontal) {
        mHighlightPaint.setColor(color);
        mHighlightPaint.setStrokeWidth(width);
        Path path = new Path();
        if (vertical) {
            path.moveTo(x, mViewPortHandler.contentTop());
            path.lineTo(x, mViewPortHandler.contentBottom());
        }
        if (horizontal) {
            path.moveTo(mViewPortHandler.contentLeft(), y);
            path.lineTo(mViewPortHandler.contentRight(), y);
        }
        c.drawPath(path, mHighlightPaint);
    }
}
