/*
 * Public fields with no behaviour for three RSI series, each with its value and its MaxEma and
 * ABSEma fields, plus preClose.
 */
package com.bf.at.business.stockchart.bean;

public class RSIBean {
    public float preClose;
    public float rsi1;
    public float rsi1MaxEma;
    public float rsi1ABSEma;
    public float rsi2;
    public float rsi2MaxEma;
    public float rsi2ABSEma;
    public float rsi3;
    public float rsi3MaxEma;
    public float rsi3ABSEma;
}
