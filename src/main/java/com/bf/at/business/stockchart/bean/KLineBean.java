/*
 * Mutable candle record with the same fields that MyCombinedMarkerView.setData takes.
 */
package com.bf.at.business.stockchart.bean;

public class KLineBean {
    public String date;
    public float open;
    public float close;
    public float high;
    public float low;
    public float zhangdie;
    public float zhangfu;
}
