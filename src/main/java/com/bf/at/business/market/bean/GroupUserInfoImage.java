/*
 * Describes an avatar image by thumbnail, url and dimensions, all stored as strings and exposed
 * through getters only. GroupUserInfoData holds one of these in its img field.
 */
package com.bf.at.business.market.bean;

public class GroupUserInfoImage {
    //缩略图
    private String thumbnail;
    //宽度
    private String width;
    //url
    private String url;
    //高度
    private String height;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getWidth() {
        return width;
    }

    public String getUrl() {
        return url;
    }

    public String getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "GroupUserInfoImage{" +
                "thumbnail='" + thumbnail + '\'' +
                ", width='" + width + '\'' +
                ", url='" + url + '\'' +
                ", height='" + height + '\'' +
                '}';
    }
}
