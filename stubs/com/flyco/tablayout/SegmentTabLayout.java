/* Stand-in for FlycoTabLayout (not served at the version the app calls): a row of plain text tabs from a title array. */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

public class SegmentTabLayout extends TabRow {

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (String title : titles) addTab(title);
        setCurrentTab(Math.min(getCurrentTab(), Math.max(0, titles.length - 1)));
    }
}
