/*
 * Holds the logged-in user's profile as plain fields read through getters, with setters only for
 * code and id. PreferencesUtils.getHashMapData builds it from the saved JSON, so any key missing
 * there leaves its field at the Java default: null for strings, 0 for numbers and false for flags.
 * toString lists every field for logging.
 */
package com.bf.at.business.market.bean;

/**
 * The logged-in user. The same keys are used by the user map that RN saves (PreferencesUtils.UserDataMap)
 * and by the getUser reply, so the map can be turned into this bean through Gson.
 */
public class UserData {
    /**
     * Matches the value that PreferencesUtils.putHashMapData copies under TOKEN when the user map
     * is saved; ServerUtil adds that copy to each request body.
     */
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
    /**
     * An int here, whereas UserResult.UserBean.id is a String, so moving a value between the two
     * needs a conversion such as Integer.parseInt.
     */
    private int id;
    //等级
    private int grade;
    private int sex;
    /**
     * firstLogin and sign are false whenever the saved map lacks them.
     */
    private boolean firstLogin;
    private boolean sign;
    private String birthday;
    private String easemobId;
    //头像
    private String headImgUrl;

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getWangYiYunAccid() {
        return wangYiYunAccid;
    }

    public String getWangYiYunToken() {
        return wangYiYunToken;
    }

    public String getPhone() {
        return phone;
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

    public int getIntegral() {
        return integral;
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

    public int getSex() {
        return sex;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public boolean isSign() {
        return sign;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEasemobId() {
        return easemobId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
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
