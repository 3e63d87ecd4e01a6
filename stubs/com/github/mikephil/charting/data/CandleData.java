/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): chart data of candle data sets. */
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

public class CandleData extends ChartData<CandleDataSet> {
    public CandleData(List<String> xVals) {
        super(xVals);
    }

    public CandleData(List<String> xVals, CandleDataSet dataSet) {
        super(xVals, dataSet == null ? null : Collections.singletonList(dataSet));
    }
}
