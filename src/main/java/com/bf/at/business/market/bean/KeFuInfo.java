/*
 * Holds a single firstMessage string, readable through a getter only, since the class has no
 * setter.
 */
package com.bf.at.business.market.bean;

public class KeFuInfo {
    private String firstMessage;
    public String getFirstMessage() {
        return firstMessage;
    }

    @Override
    public String toString() {
        return "KeFuInfo{" +
                "firstMessage='" + firstMessage + '\'' +
                '}';
    }
}
