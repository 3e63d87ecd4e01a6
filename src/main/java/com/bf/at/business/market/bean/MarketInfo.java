/*
 * Holds one line of market tip text under title; SupportPageConfigHome refers to it as its market
 * field.
 */
package com.bf.at.business.market.bean;

/**
 * Market tip text.
 */
public class MarketInfo {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "MarketInfo{" +
                "title='" + title + '\'' +
                '}';
    }
}
