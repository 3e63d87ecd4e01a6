/*
 * Mutable holder with no behaviour for KDJ values Ks, Ds, Js and rSV, plus high and low.
 */
package com.bf.at.business.stockchart.bean;

public class KDJBean {
    public float high;
    public float low;
    public float Ks;
    public float Ds;
    public float Js;
    public float rSV;
}
