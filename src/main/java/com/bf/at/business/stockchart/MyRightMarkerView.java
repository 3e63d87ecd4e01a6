package com.bf.at.business.stockchart;

import android.content.Context;

/**
 * Change of the highlighted minute against the previous close, drawn by MyLineChart at the right
 * edge of the content.
 */
public class MyRightMarkerView extends MyLeftMarkerView {
    /**
     * Same pattern as the percent axis: 0.0123 shows as "1.23%".
     */
    public MyRightMarkerView(Context context, int layoutResource) {
        super(context, layoutResource, "#0.00%");
    }
}
