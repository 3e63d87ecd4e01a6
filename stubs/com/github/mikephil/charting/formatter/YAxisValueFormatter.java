/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): y label text for a value. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {
    String getFormattedValue(float value, YAxis yAxis);
}
