/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): bars over DataSet. */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    /** Gap between bars as a fraction of one x step. */
    private float mBarSpace = 0.15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public float getBarSpace() { return mBarSpace; }
}
