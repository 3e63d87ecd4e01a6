/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): candle colours, styles, shadow and body width over DataSet. */
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> {
    /** Marks a colour that was not set: the set's own colour is used then. */
    public static final int COLOR_NONE = 0x00112233;

    private float mShadowWidth = Utils.convertDpToPixel(3f);
    private float mBarSpace = 0.1f;
    private int mIncreasingColor = COLOR_NONE;
    private int mDecreasingColor = COLOR_NONE;
    private int mNeutralColor = COLOR_NONE;
    private int mShadowColor = COLOR_NONE;
    private boolean mShadowColorSameAsCandle = false;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;
    private boolean mDrawVerticalHighlight = true;
    private boolean mDrawHorizontalHighlight = true;
    private float mHighlightLineWidth = Utils.convertDpToPixel(0.5f);

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    protected float entryLow(CandleEntry e) { return e.getLow(); }

    @Override
    protected float entryHigh(CandleEntry e) { return e.getHigh(); }

    public void setShadowWidth(float dp) { mShadowWidth = Utils.convertDpToPixel(dp); }
    public float getShadowWidth() { return mShadowWidth; }

    /** Gap on each side of a body, as a fraction of one x step (0 to 0.45). */
    public void setBarSpace(float space) { mBarSpace = Math.max(0f, Math.min(0.45f, space)); }
    public float getBarSpace() { return mBarSpace; }

    public void setIncreasingColor(int color) { mIncreasingColor = color; }
    /**
     * Falls back to the set's own colour when none was set; the library's getter returns
     * COLOR_NONE then, and its renderer does the fallback.
     */
    public int getIncreasingColor() { return mIncreasingColor == COLOR_NONE ? getColor() : mIncreasingColor; }
    public void setDecreasingColor(int color) { mDecreasingColor = color; }
    public int getDecreasingColor() { return mDecreasingColor == COLOR_NONE ? getColor() : mDecreasingColor; }
    public void setNeutralColor(int color) { mNeutralColor = color; }
    public int getNeutralColor() { return mNeutralColor == COLOR_NONE ? getColor() : mNeutralColor; }
    /**
     * There is no setter here, so this is always the set's colour; the library has setShadowColor.
     */
    public int getShadowColor() { return mShadowColor == COLOR_NONE ? getColor() : mShadowColor; }
    public void setShadowColorSameAsCandle(boolean same) { mShadowColorSameAsCandle = same; }
    public boolean getShadowColorSameAsCandle() { return mShadowColorSameAsCandle; }
    public void setIncreasingPaintStyle(Paint.Style style) { mIncreasingPaintStyle = style; }
    public Paint.Style getIncreasingPaintStyle() { return mIncreasingPaintStyle; }
    public void setDecreasingPaintStyle(Paint.Style style) { mDecreasingPaintStyle = style; }
    public Paint.Style getDecreasingPaintStyle() { return mDecreasingPaintStyle; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { mDrawHorizontalHighlight = enabled; }
    public boolean isHorizontalHighlightIndicatorEnabled() { return mDrawHorizontalHighlight; }
    public boolean isVerticalHighlightIndicatorEnabled() { return mDrawVerticalHighlight; }
    public float getHighlightLineWidth() { return mHighlightLineWidth; }
}
