/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): a value at an x index. */
package com.github.mikephil.charting.data;

public class Entry {
    private float mVal;
    private int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public int getXIndex() { return mXIndex; }
    public float getVal() { return mVal; }
}
