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

    public void setEbuyToken(String ebuyToken) {
        this.ebuyToken = ebuyToken;
    }

    public String getEbuyRefreshToken() {
        return ebuyRefreshToken;
    }

    public void setEbuyRefreshToken(String ebuyRefreshToken) {
        this.ebuyRefreshToken = ebuyRefreshToken;
    }

    public String getEbuyExpiresTime() {
        return ebuyExpiresTime;
    }

    public void setEbuyExpiresTime(String ebuyExpiresTime) {
        this.ebuyExpiresTime = ebuyExpiresTime;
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
