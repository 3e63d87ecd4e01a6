/*
 * Plain holder for one analyst call, meant to be read rather than built. contractName,
 * perspective, userName and dateTime have no setters, so other code can only read them. title and
 * content can also be replaced after the object is filled.
 */
package com.bf.at.business.market.bean;

/**
 * One analyst call on a contract.
 */
public class AnalystStrategyStateList {
    private String contractName;
    //0 看多, 1 看空
    private int perspective;
    private String title;
    private String content;
    private String userName;
    private String dateTime;

    public String getContractName() {
        return contractName;
    }

    /**
     * perspective is an int code, and values other than 0 and 1 pass through unchanged. An unset
     * value is 0, which is the same as the first code in the field comment, so "not sent" cannot
     * be told apart from it here.
     */
    public int getPerspective() {
        return perspective;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public String getDateTime() {
        return dateTime;
    }

    @Override
    public String toString() {
        // Builds a log text from every field; a null string field prints as the word null inside
        // the quotes.
        return "AnalystStrategyStateList{" +
                "contractName='" + contractName + '\'' +
                ", perspective=" + perspective +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", userName='" + userName + '\'' +
                ", dateTime='" + dateTime + '\'' +
                '}';
    }
}
