/*
 * Mutable holder with no behaviour for one point's BOLL values mb, up and dn, plus preClose.
 */
package com.bf.at.business.stockchart.bean;

public class BollBean {
    public float mb;
    public float preClose;
    public float up;
    public float dn;
}
