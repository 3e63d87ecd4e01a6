/*
 * Holds one group member's profile: contact details, signature, points, level, names, id, label
 * and avatar image data. Every scalar field is a string, including numeric values such as
 * integral, grade and id. Only getters are declared.
 */
package com.bf.at.business.market.bean;

public class GroupUserInfoData {
    //生日
    private String birthday;
    //手机号
    private String phone;
    //个性签名
    private String signature;
    //积分
    private String integral;
    //性别
    private String sex;
    //等级
    private String grade;
    //昵称
    private String nickname;
    //真实姓名
    private String name;
    //用户id
    private String id;
    //标签
    private String label;
    //最高人气积分
    private String top_integral;
    //头像缩略图，宽，url，高
    private GroupUserInfoImage img;

    public String getBirthday() {
        return birthday;
    }

    public String getPhone() {
        return phone;
    }

    public String getSignature() {
        return signature;
    }

    public String getIntegral() {
        return integral;
    }

    public String getSex() {
        return sex;
    }

    public String getGrade() {
        return grade;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getTop_integral() {
        return top_integral;
    }

    public GroupUserInfoImage getImg() {
        return img;
    }

    @Override
    public String toString() {
        return "GroupUserInfoData{" +
                "birthday='" + birthday + '\'' +
                ", phone='" + phone + '\'' +
                ", signature='" + signature + '\'' +
                ", integral='" + integral + '\'' +
                ", sex='" + sex + '\'' +
                ", grade='" + grade + '\'' +
                ", nickname='" + nickname + '\'' +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", label='" + label + '\'' +
                ", top_integral='" + top_integral + '\'' +
                ", img=" + img +
                '}';
    }
}
