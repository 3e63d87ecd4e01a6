/*
 * Holds the user profile returned after registration. It has the same profile fields as the login
 * data, but no token or first-login flag. Fields can only be read, since no setters are declared.
 */
package com.bf.at.business.market.bean;

public class AppRegisterData {
    // 生日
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
    // 最高积分
    private int top_integral;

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

    public int getTop_integral() {
        return top_integral;
    }

    @Override
    public String toString() {
        // Lists all twelve fields in declaration order.
        return "AppRegisterData{" +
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
                ", top_integral=" + top_integral +
                '}';
    }
}
