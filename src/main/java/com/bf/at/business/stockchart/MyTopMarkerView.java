/*
 * Shows the highlighted minute's time: MyLineChart calls setData, then refreshContent, then places
 * the view itself, which is why both offsets are 0.
 */
package com.bf.at.business.stockchart;

import android.content.Context;
import android.widget.TextView;

import com.bf.at.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Time of the highlighted minute, drawn by MyLineChart at the top of the content.
 */
public class MyTopMarkerView extends MarkerView {
    private String time;
    /**
     * Found after MarkerView's constructor has inflated the layout, so that layout must contain
     * marker_tv.
     */
    private TextView markerTv = findViewById(R.id.marker_tv);

    public MyTopMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    public void setData(String time) {
        this.time = time;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Ignores the entry; a null time leaves the text empty.
        markerTv.setText(time);
    }

    @Override
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }
}
