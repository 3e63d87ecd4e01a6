/*
 * Holds the shop access token, the refresh token and an expiry value, all as text with getters
 * only. toString prints both tokens in full, so logging this object writes them out.
 */
package com.bf.at.business.market.bean;

/**
 * Shop tokens of the eBuy account, handed to the shop web page.
 */
public class StoreTokenInfo {
    private String ebuyToken;
    private String ebuyRefreshToken;
    private String ebuyExpiresTime;

    public String getEbuyToken() {
        return ebuyToken;
    }

    public String getEbuyRefreshToken() {
        return ebuyRefreshToken;
    }

    public String getEbuyExpiresTime() {
        return ebuyExpiresTime;
    }

    @Override
    public String toString() {
        return "StoreTokenInfo{" +
                "ebuyToken='" + ebuyToken + '\'' +
                ", ebuyRefreshToken='" + ebuyRefreshToken + '\'' +
                ", ebuyExpiresTime='" + ebuyExpiresTime + '\'' +
                '}';
    }
}
