/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): a labelled list of entries ordered by x index. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    /** The entry at xIndex, or the one closest to it; null only when the set is empty. */
    T getEntryForXIndex(int xIndex);

    boolean addEntry(T e);

    boolean removeEntry(T e);

    boolean removeEntry(int xIndex);

    void clear();

    /** Recomputes getYMin/getYMax over the entries whose x index is within [start, end]. */
    void calcMinMax(int start, int end);

    float getYMin();

    float getYMax();

    String getLabel();

    int getColor();

    YAxis.AxisDependency getAxisDependency();

    void setAxisDependency(YAxis.AxisDependency dependency);

    boolean isHighlightEnabled();

    void setHighlightEnabled(boolean enabled);

    int getHighLightColor();

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);
}
