/*
 * Holds one tip text in the field JPYTip; SupportPageConfigData exposes it as its reserve part.
 */
package com.bf.at.business.market.bean;

/**
 * JPY reservation tip.
 */
public class ReserveInfo {
    private String JPYTip;

    public String getJPYTip() {
        return JPYTip;
    }

    @Override
    public String toString() {
        return "ReserveInfo{" +
                "JPYTip='" + JPYTip + '\'' +
                '}';
    }
}
