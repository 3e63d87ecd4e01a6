/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): a chart holding bar data. */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BarData;

public interface BarDataProvider extends BarLineScatterCandleBubbleDataProvider {
    BarData getBarData();
}
