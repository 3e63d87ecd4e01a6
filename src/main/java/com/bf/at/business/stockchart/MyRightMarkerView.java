package com.bf.at.business.stockchart;

import android.content.Context;
import android.widget.TextView;

import com.bf.at.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

/**
 * Change of the highlighted minute against the previous close, drawn by MyLineChart at the right
 * edge of the content.
 */
public class MyRightMarkerView extends MarkerView {
    /**
     * Same pattern as the percent axis: 0.0123 shows as "1.23%".
     */
    private DecimalFormat mFormat = new DecimalFormat("#0.00%");
    private float num;
    private TextView markerTv = (TextView) findViewById(R.id.marker_tv);

    public MyRightMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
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
