/*
 * Holds ma5 to ma60 with matching ma*Sum fields and preClose, as public fields with no behaviour.
 */
package com.bf.at.business.stockchart.bean;

public class MABean {
    public float ma5;
    public float ma10;
    public float ma20;
    public float ma60;
    public float ma5Sum;
    public float ma10Sum;
    public float ma20Sum;
    public float ma60Sum;
    public float  preClose;
}
