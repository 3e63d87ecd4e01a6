package com.bf.at.business.market.bean;

/**
 * The logged-in user. The same keys are used by the user map that RN saves (PreferencesUtils.UserDataMap)
 * and by the getUser reply, so the map can be turned into this bean through Gson.
 */
public class UserData {
    private String token;
    //昵称
    private String nickname;
    //网易云信账号
    private String wangYiYunAccid;
    //网易云信token
    private String wangYiYunToken;
    private String phone;
    private String code;
    private int topIntegral;
    //积分
    private int integral;
    private int id;
    //等级
    private int grade;
    private int sex;
    private boolean firstLogin;
    private boolean sign;
    private String birthday;
    private String easemobId;
    //头像
    private String headImgUrl;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getWangYiYunAccid() {
        return wangYiYunAccid;
    }

    public void setWangYiYunAccid(String wangYiYunAccid) {
        this.wangYiYunAccid = wangYiYunAccid;
    }

    public String getWangYiYunToken() {
        return wangYiYunToken;
    }

    public void setWangYiYunToken(String wangYiYunToken) {
        this.wangYiYunToken = wangYiYunToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getTopIntegral() {
        return topIntegral;
    }

    public void setTopIntegral(int topIntegral) {
        this.topIntegral = topIntegral;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEasemobId() {
        return easemobId;
    }

    public void setEasemobId(String easemobId) {
        this.easemobId = easemobId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    @Override
    public String toString() {
        return "UserData{" +
                "token='" + token + '\'' +
                ", nickname='" + nickname + '\'' +
                ", wangYiYunAccid='" + wangYiYunAccid + '\'' +
                ", wangYiYunToken='" + wangYiYunToken + '\'' +
                ", phone='" + phone + '\'' +
                ", code='" + code + '\'' +
                ", topIntegral=" + topIntegral +
                ", integral=" + integral +
                ", id=" + id +
                ", grade=" + grade +
                ", sex=" + sex +
                ", firstLogin=" + firstLogin +
                ", sign=" + sign +
                ", birthday='" + birthday + '\'' +
                ", easemobId='" + easemobId + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                '}';
    }
}
