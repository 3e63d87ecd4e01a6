/*
 * Server fields describe the event, its importance, its status and its release time, and two
 * booleans hold view state on the same object. Since the flags are plain fields on the item, any
 * code holding this same object sees and changes the same values. Only title, description, level,
 * status, link and the two flags have setters.
 */
package com.bf.at.business.market.bean;

/**
 * One economic calendar event. show and refresh are local display state; refresh starts true so the
 * countdown is worked out on the first bind.
 */
public class EconomicList {
    private String title;
    private String description;
    private String icon;
    //重要程度(星数)
    private int level;
    /**
     * status and statusName are separate fields. Nothing here keeps them consistent, so setStatus
     * changes the number and leaves the name as it was.
     */
    private int status;
    private String statusName;
    //yyyy-MM-dd HH:mm:ss
    private String publicDate;
    /**
     * publicDateInfo is a separate text field next to publicDate, and nothing here links the two.
     */
    private String publicDateInfo;
    private String link;
    //本地状态: 是否显示倒计时
    private boolean show;
    //本地状态: 为true时重新计算倒计时
    private boolean refresh = true;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getPublicDate() {
        return publicDate;
    }

    public String getPublicDateInfo() {
        return publicDateInfo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public String toString() {
        return "EconomicList{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", icon='" + icon + '\'' +
                ", level=" + level +
                ", status=" + status +
                ", statusName='" + statusName + '\'' +
                ", publicDate='" + publicDate + '\'' +
                ", publicDateInfo='" + publicDateInfo + '\'' +
                ", link='" + link + '\'' +
                ", show=" + show +
                ", refresh=" + refresh +
                '}';
    }
}
