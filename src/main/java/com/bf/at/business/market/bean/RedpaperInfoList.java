/*
 * One grab record: the taker's name and avatar url, when the grab happened, how many coins it got
 * and whether it was marked best. All fields are read-only here.
 */
package com.bf.at.business.market.bean;

/**
 * One grab of a red packet.
 */
public class RedpaperInfoList {
    private String username;
    private String headImgUrl;
    //领取时间
    private String createTime;
    //领取的金币
    private int value;
    //手气最佳
    private boolean best;

    public String getUsername() {
        return username;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getValue() {
        return value;
    }

    public boolean isBest() {
        return best;
    }

    @Override
    public String toString() {
        return "RedpaperInfoList{" +
                "username='" + username + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", createTime='" + createTime + '\'' +
                ", value=" + value +
                ", best=" + best +
                '}';
    }
}
