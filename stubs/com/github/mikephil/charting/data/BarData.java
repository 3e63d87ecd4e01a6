/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): chart data of bar data sets. */
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    public BarData(List<String> xVals) {
        super(xVals);
    }

    public BarData(List<String> xVals, BarDataSet dataSet) {
        super(xVals, dataSet == null ? null : Collections.singletonList(dataSet));
    }
}
