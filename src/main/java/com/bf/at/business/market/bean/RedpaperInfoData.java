/*
 * Describes one red packet: who sent it, its message and state, its packet count and coin total
 * with what is left of each, the current user's share, and the list of grabs. Only title and
 * status have setters.
 */
package com.bf.at.business.market.bean;

import java.util.List;

/**
 * Details of one red packet and who took what.
 */
public class RedpaperInfoData {
    //发红包的用户
    private String username;
    private String headImgUrl;
    //留言
    private String title;
    //1 进行中, 2 已抢光
    private int status;
    //红包个数
    private int amount;
    //剩余个数
    private int surplusAmount;
    //金币总数
    private int value;
    //剩余金币
    private int surplusValue;
    //被抢光用时
    private String durationTime;
    //当前用户是否已领取
    private boolean currentUserGet;
    //当前用户领取的金币
    private int currentUserValue;
    //领取记录
    private List<RedpaperInfoList> redpaperLogs;

    public String getUsername() {
        return username;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAmount() {
        return amount;
    }

    public int getSurplusAmount() {
        return surplusAmount;
    }

    public int getValue() {
        return value;
    }

    public int getSurplusValue() {
        return surplusValue;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public boolean isCurrentUserGet() {
        return currentUserGet;
    }

    public int getCurrentUserValue() {
        return currentUserValue;
    }

    public List<RedpaperInfoList> getRedpaperLogs() {
        return redpaperLogs;
    }

    @Override
    public String toString() {
        return "RedpaperInfoData{" +
                "username='" + username + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", title='" + title + '\'' +
                ", status=" + status +
                ", amount=" + amount +
                ", surplusAmount=" + surplusAmount +
                ", value=" + value +
                ", surplusValue=" + surplusValue +
                ", durationTime='" + durationTime + '\'' +
                ", currentUserGet=" + currentUserGet +
                ", currentUserValue=" + currentUserValue +
                ", redpaperLogs=" + redpaperLogs +
                '}';
    }
}
