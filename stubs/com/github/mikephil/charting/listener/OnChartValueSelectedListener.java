/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): told when a tap or drag selects a value or clears the selection. */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
