/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): line, bar and candle data over one list of x values. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        notifyDataChanged();
    }

    public LineData getLineData() { return mLineData; }

    public BarData getBarData() { return mBarData; }

    public CandleData getCandleData() { return mCandleData; }

    /** Collects the sets of all kinds (line, bar, candle) and recomputes min and max. */
    @Override
    public void notifyDataChanged() {
        mDataSets.clear();
        for (ChartData<?> d : kinds()) {
            d.notifyDataChanged();
            mDataSets.addAll(d.getDataSets());
        }
        super.notifyDataChanged();
    }

    /** Highlights count data sets within each kind, as the renderers of each kind read them. */
    @Override
    public List<List<IDataSet<? extends Entry>>> getHighlightGroups() {
        List<List<IDataSet<? extends Entry>>> groups = new ArrayList<List<IDataSet<? extends Entry>>>();
        for (ChartData<?> d : kinds()) groups.add(new ArrayList<IDataSet<? extends Entry>>(d.getDataSets()));
        return groups;
    }

    private List<ChartData<?>> kinds() {
        List<ChartData<?>> list = new ArrayList<ChartData<?>>();
        if (mLineData != null) list.add(mLineData);
        if (mBarData != null) list.add(mBarData);
        if (mCandleData != null) list.add(mCandleData);
        return list;
    }
}
