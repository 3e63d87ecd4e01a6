/*
 * Shows one chart point's time, open, close, high, low, zhangdie and zhangfu in an MPAndroidChart
 * marker popup. Callers push values through setData, and the chart then calls refreshContent.
 * refreshContent reads only those stored fields and ignores the Entry it is given, so setData must
 * run before each refresh or the marker shows the previous point. Prices are colored against
 * close, and zhangdie and zhangfu share one color chosen by the sign of zhangdie.
 */
package com.bf.at.business.stockchart;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.bf.at.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

/**
 * Custom implementation of the MarkerView. 
 *
 */
public class MyCombinedMarkerView extends MarkerView {

    /**
     * Allows up to four fraction digits with none forced, so 1.23456 formats as "1.2346" and 12.5
     * as "12.5".
     */
    private DecimalFormat mFormatZhangdie = new DecimalFormat("####.####");
    /**
     * The % suffix multiplies by 100 before rounding to two fraction digits, so zhangfu is
     * expected as a ratio: 0.0123 shows as "1.23%".
     */
    private DecimalFormat mFormatZhangfu = new DecimalFormat("####.##%");

    /**
     * These are copied in by setData and read by refreshContent; until setData runs, the floats
     * are 0 and time is null.
     */
    private String time;
    private float open;
    private float close;
    private float high;
    private float low;
    private float zhangdie;
    private float zhangfu;
    /**
     * Field initializers run after the MarkerView constructor has inflated the layout, so these
     * lookups search that layout. It must contain all seven ids, or the lookup yields null and
     * refreshContent fails.
     */
    private TextView combined_time = findViewById(R.id.combined_time);
    private TextView combined_open = findViewById(R.id.combined_open);
    private TextView combined_close = findViewById(R.id.combined_close);
    private TextView combined_high = findViewById(R.id.combined_high);
    private TextView combined_low = findViewById(R.id.combined_low);
    private TextView combined_zhangdie = findViewById(R.id.combined_zhangdie);
    private TextView combined_zhangfu = findViewById(R.id.combined_zhangfu);

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param context
     * @param layoutResource the layout resource to use for the MarkerView
     */
    public MyCombinedMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    /**
     * Only stores the values; nothing changes on screen until the chart next calls refreshContent.
     */
    public void setData(String time,
                        float open,
                        float close,
                        float high,
                        float low,
                        float zhangdie,
                        float zhangfu) {
        this.time = time;
        this.open = open;
        this.close = close;
        this.high = high;
        this.low = low;
        this.zhangdie = zhangdie;
        this.zhangfu = zhangfu;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        combined_time.setText(time);
        // Appending "" uses Java's float-to-string conversion, so 12.5f shows as "12.5" and 12f as
        // "12.0".
        combined_close.setText(close + "");
        // open, high and low are each colored against close: red if above, green if below, white
        // when equal.
        if (open > close) {
            combined_open.setText(open + "");
            combined_open.setTextColor(getResources().getColor(R.color.red));
        } else if (open < close) {
            combined_open.setText(open + "");
            combined_open.setTextColor(getResources().getColor(R.color.green));
        } else {
            combined_open.setText(open + "");
            combined_open.setTextColor(Color.WHITE);
        }

        if (high > close) {
            combined_high.setText(high + "");
            combined_high.setTextColor(getResources().getColor(R.color.red));
        } else if (high < close) {
            combined_high.setText(high + "");
            combined_high.setTextColor(getResources().getColor(R.color.green));
        } else {
            combined_high.setText(high + "");
            combined_high.setTextColor(Color.WHITE);
        }

        if (low > close) {
            combined_low.setText(low + "");
            combined_low.setTextColor(getResources().getColor(R.color.red));
        } else if (low < close) {
            combined_low.setText(low + "");
            combined_low.setTextColor(getResources().getColor(R.color.green));
        } else {
            combined_low.setText(low + "");
            combined_low.setTextColor(Color.WHITE);
        }

        // Only the sign of zhangdie picks the color, and that color goes to both labels; for
        // example, zhangdie -0.3 turns both labels the green resource.
        if (zhangdie > 0) {
            combined_zhangdie.setText(mFormatZhangdie.format(zhangdie));
            combined_zhangfu.setText(mFormatZhangfu.format(zhangfu));
            combined_zhangdie.setTextColor(getResources().getColor(R.color.red));
            combined_zhangfu.setTextColor(getResources().getColor(R.color.red));

        } else if (zhangdie < 0) {
            combined_zhangdie.setText(mFormatZhangdie.format(zhangdie));
            combined_zhangfu.setText(mFormatZhangfu.format(zhangfu));
            combined_zhangdie.setTextColor(getResources().getColor(R.color.green));
            combined_zhangfu.setTextColor(getResources().getColor(R.color.green));
        } else {
            combined_zhangdie.setText(mFormatZhangdie.format(zhangdie));
            combined_zhangfu.setText(mFormatZhangfu.format(zhangfu));
            combined_zhangdie.setTextColor(Color.WHITE);
            combined_zhangfu.setTextColor(Color.WHITE);
        }
    }

    /**
     * Returning 0 from both offset methods applies no shift to the marker relative to the
     * highlighted position.
     */
    @Override
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }
}
