/*
 * Holds a user's profile and session data: identity, contact details, points and level, sign-in
 * state, the app token and a first-login flag. Fields can only be read through getters, and
 * nothing in the class assigns them.
 */
package com.bf.at.business.market.bean;

public class AppLoginData {
    private String birthday;
    // 签名
    private String signature;
    // 性别
    private int sex;
    // 标签，逗号；分割
    private String label;
    // 是否签到，0 没签，1 签了
    private int is_sign;
    // 电话
    private String phone;
    // 积分
    private int integral;
    // 等级
    private int grade;
    // 聊天昵称(用户输入)
    private String nickname;
    // 真实昵称(保留)
    private String name;
    // 用户ID
    private int id;
    // APP端登录token值
    private String token;
    // 最高积分
    private int top_integral;
    /**
     * A primitive boolean, so it is false when never set.
     */
    private boolean firstLogin;

    public String getBirthday() {
        return birthday;
    }

    public String getSignature() {
        return signature;
    }

    public int getSex() {
        return sex;
    }

    public String getLabel() {
        return label;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public String getPhone() {
        return phone;
    }

    public int getIntegral() {
        return integral;
    }

    public int getGrade() {
        return grade;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public int getTop_integral() {
        return top_integral;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    @Override
    public String toString() {
        // Prints every field except firstLogin.
        return "AppLoginData{" +
                "birthday='" + birthday + '\'' +
                ", signature='" + signature + '\'' +
                ", sex=" + sex +
                ", label='" + label + '\'' +
                ", is_sign=" + is_sign +
                ", phone='" + phone + '\'' +
                ", integral=" + integral +
                ", grade=" + grade +
                ", nickname='" + nickname + '\'' +
                ", name='" + name + '\'' +
                ", id=" + id +
                ", token='" + token + '\'' +
                ", top_integral=" + top_integral +
                '}';
    }
}
