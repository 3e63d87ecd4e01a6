package com.bf.at.business.stockchart;

import android.content.Context;
import android.widget.TextView;

import com.bf.at.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

/**
 * Price of the highlighted minute, drawn by MyLineChart at the left edge of the content.
 */
public class MyLeftMarkerView extends MarkerView {
    private final DecimalFormat mFormat;
    private float num;
    private TextView markerTv = findViewById(R.id.marker_tv);

    /**
     * Same pattern as the price axis: 12 shows as "12.0" and 12.345 as "12.35".
     */
    public MyLeftMarkerView(Context context, int layoutResource) {
        this(context, layoutResource, "###0.0#");
    }

    protected MyLeftMarkerView(Context context, int layoutResource, String pattern) {
        super(context, layoutResource);
        mFormat = new DecimalFormat(pattern);
    }

    public void setData(float num) {
        this.num = num;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        markerTv.setText(mFormat.format(num));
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
