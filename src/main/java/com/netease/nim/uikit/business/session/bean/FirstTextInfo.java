package com.netease.nim.uikit.business.session.bean;

/**
 * One question of the customer-service first message: its title and the page it opens.
 */
public class FirstTextInfo {
    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public String toString() {
        return "FirstTextInfo{" +
                "title='" + title + '\'' +
                ", link='" + link + '\'' +
                '}';
    }
}
