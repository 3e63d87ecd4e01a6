/*
 * Mutable holder with no behaviour for eMA12, eMA26, DIFs, DEAs and MACDs.
 */
package com.bf.at.business.stockchart.bean;

public class MacdBean {
    public float eMA12;
    public float eMA26;
    public float DIFs;
    public float DEAs;
    public float MACDs;
}
