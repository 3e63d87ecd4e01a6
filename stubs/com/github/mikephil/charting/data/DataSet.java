/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): entries kept in x-index order, with min and max. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mYVals;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    private String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private boolean mHighlightEnabled = true;
    private boolean mDrawValues = true;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> yVals, String label) {
        mYVals = yVals == null ? new ArrayList<T>() : yVals;
        mLabel = label;
        calcMinMax(0, Integer.MAX_VALUE);
    }

    /** Lowest and highest value an entry spans (candles override with low and high). */
    protected float entryLow(T e) { return e.getVal(); }

    protected float entryHigh(T e) { return e.getVal(); }

    /**
     * Here start and end bound x indices, so entries outside them are skipped; the library reads
     * them as positions in the entry list.
     */
    @Override
    public void calcMinMax(int start, int end) {
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (T e : mYVals) {
            if (e.getXIndex() < start || e.getXIndex() > end) continue;
            float lo = entryLow(e), hi = entryHigh(e);
            if (!Float.isNaN(lo) && !Float.isInfinite(lo) && lo < mYMin) mYMin = lo;
            if (!Float.isNaN(hi) && !Float.isInfinite(hi) && hi > mYMax) mYMax = hi;
        }
    }

    @Override
    public float getYMin() { return mYMin; }

    @Override
    public float getYMax() { return mYMax; }

    @Override
    public int getEntryCount() { return mYVals.size(); }

    public List<T> getYVals() { return mYVals; }

    @Override
    public T getEntryForIndex(int index) { return mYVals.get(index); }

    /** Index of the first entry whose x index is >= xIndex (size when none). */
    private int lowerBound(int xIndex) {
        int lo = 0, hi = mYVals.size();
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (mYVals.get(mid).getXIndex() < xIndex) lo = mid + 1;
            else hi = mid;
        }
        return lo;
    }

    @Override
    public T getEntryForXIndex(int xIndex) {
        if (mYVals.isEmpty()) return null;
        int i = lowerBound(xIndex);
        if (i < mYVals.size() && mYVals.get(i).getXIndex() == xIndex) return mYVals.get(i);
        if (i == 0) return mYVals.get(0);
        if (i == mYVals.size()) return mYVals.get(i - 1);
        T before = mYVals.get(i - 1), after = mYVals.get(i);
        return xIndex - before.getXIndex() <= after.getXIndex() - xIndex ? before : after;
    }

    /** Inserts after every entry with the same or a lower x index. */
    @Override
    public boolean addEntry(T e) {
        if (e == null) return false;
        // Inserts in x-index order, after any entries at the same x index; the library's addEntry
        // appends at the end and leaves ordered insertion to addEntryOrdered.
        int i = lowerBound(e.getXIndex() + 1);
        mYVals.add(i, e);
        calcMinMax(0, Integer.MAX_VALUE);
        return true;
    }

    @Override
    public boolean removeEntry(T e) {
        boolean removed = e != null && mYVals.remove(e);
        if (removed) calcMinMax(0, Integer.MAX_VALUE);
        return removed;
    }

    @Override
    public boolean removeEntry(int xIndex) {
        T e = getEntryForXIndex(xIndex);
        return e != null && e.getXIndex() == xIndex && removeEntry(e);
    }

    @Override
    public void clear() {
        mYVals.clear();
        calcMinMax(0, Integer.MAX_VALUE);
    }

    @Override
    public String getLabel() { return mLabel; }

    public void setColor(int color) { mColor = color; }

    @Override
    public int getColor() { return mColor; }

    public void setHighLightColor(int color) { mHighLightColor = color; }

    @Override
    public int getHighLightColor() { return mHighLightColor; }

    @Override
    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }

    @Override
    public boolean isHighlightEnabled() { return mHighlightEnabled; }

    @Override
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }

    @Override
    public boolean isDrawValuesEnabled() { return mDrawValues; }

    @Override
    public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }

    @Override
    public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
}
