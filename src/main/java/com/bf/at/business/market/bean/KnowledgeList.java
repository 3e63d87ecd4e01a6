/*
 * One feed item made of time, displayTime, the text body, a score and an image url. Every field
 * except displayTime has a setter.
 */
package com.bf.at.business.market.bean;

/**
 * One news or knowledge item.
 */
public class KnowledgeList {
    private String time;
    //分页标记
    private String displayTime;
    private String contentText;
    //1 利多, 2 利空
    private int score;
    /**
     * Nothing here requires imgUrl to be set, so it may be null or empty.
     */
    private String imgUrl;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String toString() {
        return "KnowledgeList{" +
                "time='" + time + '\'' +
                ", displayTime='" + displayTime + '\'' +
                ", contentText='" + contentText + '\'' +
                ", score=" + score +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
