/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): x values plus data sets, entries added and removed by x index, min and max per axis. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mLeftAxisMax = -Float.MAX_VALUE;
    protected float mLeftAxisMin = Float.MAX_VALUE;
    protected float mRightAxisMax = -Float.MAX_VALUE;
    protected float mRightAxisMin = Float.MAX_VALUE;
    protected List<String> mXVals;
    protected List<T> mDataSets;

    public ChartData() {
        this(new ArrayList<String>(), null);
    }

    public ChartData(List<String> xVals) {
        this(xVals, null);
    }

    public ChartData(String[] xVals) {
        this(xVals == null ? null : Arrays.asList(xVals), null);
    }

    /** Both lists are copied, so charts built from one list of labels keep their own. */
    public ChartData(List<String> xVals, List<T> sets) {
        mXVals = xVals == null ? new ArrayList<String>() : new ArrayList<String>(xVals);
        mDataSets = sets == null ? new ArrayList<T>() : new ArrayList<T>(sets);
        notifyDataChanged();
    }

    /** Recomputes min and max over all entries. */
    public void notifyDataChanged() {
        calcMinMax(0, Integer.MAX_VALUE);
    }

    /** Min and max (overall and per axis) over the entries whose x index lies in [start, end]. */
    public void calcMinMax(int start, int end) {
        mYMin = mLeftAxisMin = mRightAxisMin = Float.MAX_VALUE;
        mYMax = mLeftAxisMax = mRightAxisMax = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            set.calcMinMax(start, end);
            float lo = set.getYMin(), hi = set.getYMax();
            if (lo > hi) continue;
            mYMin = Math.min(mYMin, lo);
            mYMax = Math.max(mYMax, hi);
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                mLeftAxisMin = Math.min(mLeftAxisMin, lo);
                mLeftAxisMax = Math.max(mLeftAxisMax, hi);
            } else {
                mRightAxisMin = Math.min(mRightAxisMin, lo);
                mRightAxisMax = Math.max(mRightAxisMax, hi);
            }
        }
    }

    public float getYMin() { return mYMin > mYMax ? 0f : mYMin; }

    public float getYMax() { return mYMin > mYMax ? 0f : mYMax; }

    /** An axis without data sets of its own takes the other axis' range. */
    public float getYMin(YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT) return mLeftAxisMin <= mLeftAxisMax ? mLeftAxisMin : getYMin();
        return mRightAxisMin <= mRightAxisMax ? mRightAxisMin : getYMin();
    }

    public float getYMax(YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT) return mLeftAxisMin <= mLeftAxisMax ? mLeftAxisMax : getYMax();
        return mRightAxisMin <= mRightAxisMax ? mRightAxisMax : getYMax();
    }

    public int getXValCount() { return mXVals.size(); }

    public List<String> getXVals() { return mXVals; }

    public void addXValue(String xVal) { mXVals.add(xVal); }

    public void removeXValue(int index) {
        if (index >= 0 && index < mXVals.size()) mXVals.remove(index);
    }

    public List<T> getDataSets() { return mDataSets; }

    public T getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) return null;
        return mDataSets.get(index);
    }

    public void addDataSet(T d) {
        if (d == null) return;
        mDataSets.add(d);
        calcMinMax(0, Integer.MAX_VALUE);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addEntry(Entry e, int dataSetIndex) {
        IDataSet set = getDataSetByIndex(dataSetIndex);
        if (set == null || e == null) return;
        set.addEntry(e);
        calcMinMax(0, Integer.MAX_VALUE);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean removeEntry(Entry e, int dataSetIndex) {
        IDataSet set = getDataSetByIndex(dataSetIndex);
        if (set == null || e == null) return false;
        boolean removed = set.removeEntry(e);
        if (removed) calcMinMax(0, Integer.MAX_VALUE);
        return removed;
    }

    /** Removes the entry at exactly xIndex from the given set. */
    public boolean removeEntry(int xIndex, int dataSetIndex) {
        T set = getDataSetByIndex(dataSetIndex);
        if (set == null) return false;
        Entry e = set.getEntryForXIndex(xIndex);
        if (e == null || e.getXIndex() != xIndex) return false;
        return removeEntry(e, dataSetIndex);
    }

    /** Drops all data sets (the x values stay). */
    public void clearValues() {
        mDataSets.clear();
        notifyDataChanged();
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) count += set.getEntryCount();
        return count;
    }

    /**
     * Data sets grouped as Highlight.getDataSetIndex() counts them: one group here, one per kind
     * (line, bar, candle) in CombinedData.
     */
    public List<List<IDataSet<? extends Entry>>> getHighlightGroups() {
        List<IDataSet<? extends Entry>> all = new ArrayList<IDataSet<? extends Entry>>(mDataSets);
        return Collections.singletonList(all);
    }

    /** The data set a highlight points at (in a combined chart, the first kind holding an entry at its x index). */
    public IDataSet<? extends Entry> getDataSetForHighlight(Highlight h) {
        if (h == null) return null;
        IDataSet<? extends Entry> first = null;
        for (List<IDataSet<? extends Entry>> group : getHighlightGroups()) {
            if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= group.size()) continue;
            IDataSet<? extends Entry> set = group.get(h.getDataSetIndex());
            Entry e = set.getEntryForXIndex(h.getXIndex());
            if (e != null && e.getXIndex() == h.getXIndex()) return set;
            if (first == null) first = set;
        }
        return first;
    }

    /** The entry a highlight points at: exact x index when there is one, else the closest. */
    public Entry getEntryForHighlight(Highlight h) {
        IDataSet<? extends Entry> set = getDataSetForHighlight(h);
        return set == null ? null : set.getEntryForXIndex(h.getXIndex());
    }
}
