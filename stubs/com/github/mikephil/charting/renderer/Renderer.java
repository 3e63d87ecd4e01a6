/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): base of all renderers, with the visible x-index range. */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Renderer {
    protected ViewPortHandler mViewPortHandler;
    /** First and last x index to draw. */
    protected int mMinX = 0;
    protected int mMaxX = 0;

    public Renderer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Visible x indices widened by one on each side, so lines reach the content edges. */
    public void calcXBounds(BarLineScatterCandleBubbleDataProvider chart) {
        mMinX = Math.max(0, chart.getLowestVisibleXIndex() - 1);
        mMaxX = chart.getHighestVisibleXIndex() + 1;
    }
}
