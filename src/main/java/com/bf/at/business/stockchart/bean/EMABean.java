/*
 * Mutable holder with no behaviour for two EMA values, ema1 and ema2.
 */
package com.bf.at.business.stockchart.bean;

public class EMABean {
    public float ema1;
    public float ema2;
}
