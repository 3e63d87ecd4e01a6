/*
 * Holds a member's phone, avatar and a nickname made by masking the phone number.
 */
package com.bf.at.business.market.bean;

public class JeUser {
    //手机号
    private String phone;
    //用户名
    private String nickname;
    //头像
    private String headImg;

    /**
     * Takes no argument and builds the nickname from the phone. The phone must be non-null and at
     * least 11 characters long, or substring throws; characters after index 10 are dropped. For
     * example, "12345678901" keeps indices 0–2 and 7–10, giving "123****8901".
     */
    public void setNickname() {
        //方便展示手机号，只显示前三位以及后四位，其余均显示*
        String head=getPhone().substring(0,3);
        String tail=getPhone().substring(7,11);
        this.nickname = head+"****"+tail;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public String toString() {
        return "JeUser{" +
                "headImg='" + headImg + '\'' +
                ", phone='" + phone + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
