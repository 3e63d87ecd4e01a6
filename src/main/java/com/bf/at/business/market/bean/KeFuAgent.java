/*
 * Holds a support agent's avatar and nickname. The accessors carry a KeFu prefix, so bean-style
 * tools see properties named keFuAvatar and keFuUserNickname rather than the field names avatar
 * and userNickname.
 */
package com.bf.at.business.market.bean;

public class KeFuAgent {
    private String avatar;
    private String userNickname;
    public String getKeFuAvatar() {
        return avatar;
    }

    public String getKeFuUserNickname() {
        return userNickname;
    }

    public void setKeFuAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setKeFuUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    @Override
    public String toString() {
        return "KeFuAgent{" +
                "avatar='" + avatar + '\'' +
                ", userNickname='" + userNickname + '\'' +
                '}';
    }
}
