/*
 * Mutable holder with no behaviour for one minute point's time, price, cha and percent.
 */
package com.bf.at.business.stockchart.bean;

public class MinutesBean {
    public String time;
    public float price;
    public float cha;
    public float percent;
}
