/*
 * Home page flags: two booleans, which default to false until filled, and a MarketInfo holding the
 * tip text, which may be null. All are read-only here.
 */
package com.bf.at.business.market.bean;

/**
 * Home page flags.
 */
public class SupportPageConfigHome {
    //是否有券
    private boolean existTicket;
    //是否直播中
    private boolean liveing;
    //行情提示
    private MarketInfo market;

    public boolean isExistTicket() {
        return existTicket;
    }

    public boolean isLiveing() {
        return liveing;
    }

    public MarketInfo getMarket() {
        return market;
    }

    @Override
    public String toString() {
        return "SupportPageConfigHome{" +
                "existTicket=" + existTicket +
                ", liveing=" + liveing +
                ", market=" + market +
                '}';
    }
}
