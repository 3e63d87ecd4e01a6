/*
 * Holds one download address as text. Nothing here checks its form or whether it is set, so it may
 * be null or empty.
 */
package com.bf.at.business.market.bean;

/**
 * Download link of the new Android version.
 */
public class AndroidNewVersionUrl {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "AndroidNewVersionUrl{" +
                "url='" + url + '\'' +
                '}';
    }
}
