/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): a chart holding candle data. */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.CandleData;

public interface CandleDataProvider extends BarLineScatterCandleBubbleDataProvider {
    CandleData getCandleData();
}
