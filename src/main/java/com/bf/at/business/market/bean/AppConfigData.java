/*
 * Carries application configuration values: an Android update check (version number, message and
 * download link), reward amounts for two kinds of feedback, recharge amounts and several text or
 * link settings. Only getters are declared, so apart from the public androidNewVersionUrl field
 * nothing in the class assigns these fields. They hold whatever is put there from outside the
 * class, or Java defaults otherwise.
 */
package com.bf.at.business.market.bean;

import java.util.List;

public class AppConfigData {
    private String baibeiStandardUrl;
    /**
     * An int, so it reads as 0 when no value was ever set.
     */
    private int androidNewVersion;// 安卓要更新的版本号
    private String androidNewVersionMessage;// 安卓要更新的信息
    private String uuid;// 随机字符串
    /**
     * The six reward amounts below are kept as strings, so callers must parse them before doing
     * any arithmetic.
     */
    private String complaintIntegral;// 家族长吐槽收益积分
    private String complaintCharm;// 家族长吐槽收益魅力
    private String complaintPopularity;// 家族长吐槽收益人气
    private String fsbulousIntegral;// 飞师夸奖收益积分
    private String fsbulousCharm;// 飞师夸奖收益魅力
    private String fsbulousPopularity;// 飞师夸奖收益人气
    private String greenHandsGift;// 新手大礼包
    /**
     * Each amount is a separate string entry, and the list is null if it was never set.
     */
    private List<String> hgRechargeMoneys;//富户充值金额
    /**
     * Public as well as exposed through a getter, so other code can replace it directly without a
     * setter.
     */
    public AndroidNewVersionUrl androidNewVersionUrl;//安卓新版本的下载链接
    private String firstMessage;//机器人发的第一条消息，全局消息
    private String showOrderRule;

    public String getShowOrderRule() {
        return showOrderRule;
    }

    public String getFirstMessage() {
        return firstMessage;
    }

    public String getGreenHandsGift() {
        return greenHandsGift;
    }

    public String getComplaintIntegral() {
        return complaintIntegral;
    }

    public String getComplaintCharm() {
        return complaintCharm;
    }

    public String getComplaintPopularity() {
        return complaintPopularity;
    }

    public String getFsbulousIntegral() {
        return fsbulousIntegral;
    }

    public String getFsbulousCharm() {
        return fsbulousCharm;
    }

    public String getFsbulousPopularity() {
        return fsbulousPopularity;
    }

    /**
     * 获取「白贝标准」H5 页面地址。
     */
    public String getBaibeiStandardUrl() {
        return baibeiStandardUrl;
    }

    public int getAndroidNewVersion() {
        return androidNewVersion;
    }

    public String getAndroidNewVersionMessage() {
        return androidNewVersionMessage;
    }

    public AndroidNewVersionUrl getAndroidNewVersionUrl() {
        return androidNewVersionUrl;
    }

    public List<String> getHgRechargeMoneys() {
        return hgRechargeMoneys;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public String toString() {
        return "AppConfigData{" +
                "baibeiStandardUrl='" + baibeiStandardUrl + '\'' +
                ", androidNewVersion=" + androidNewVersion +
                ", androidNewVersionMessage='" + androidNewVersionMessage + '\'' +
                ", uuid='" + uuid + '\'' +
                ", complaintIntegral='" + complaintIntegral + '\'' +
                ", complaintCharm='" + complaintCharm + '\'' +
                ", complaintPopularity='" + complaintPopularity + '\'' +
                ", fsbulousIntegral='" + fsbulousIntegral + '\'' +
                ", fsbulousCharm='" + fsbulousCharm + '\'' +
                ", fsbulousPopularity='" + fsbulousPopularity + '\'' +
                ", greenHandsGift='" + greenHandsGift + '\'' +
                ", hgRechargeMoneys=" + hgRechargeMoneys +
                ", androidNewVersionUrl=" + androidNewVersionUrl +
                '}';
    }
}
