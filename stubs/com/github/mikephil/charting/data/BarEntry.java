/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): a bar value at an x index. */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
