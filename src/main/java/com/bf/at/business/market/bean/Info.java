/*
 * Holds one market quote. Common price fields (open, high, low, current and closing prices) and
 * timestamps come first, followed by fields the section notes tie to precious-metal,
 * energy-futures or forward data. Fields that are never set keep Java defaults: null for strings
 * and 0.0 for doubles. Each field has a getter and setter, and toString prints them all.
 */
package com.bf.at.business.market.bean;

public class Info {
    /*
    共同的字段
     */
    //消息创建日期
    private String createDate;
    //最高价
    private double  high;
    //最低价
    private double low;
    //推送时间
    private String newDate;
    //开盘价
    private double open;
    //今日收盘价
    private double preClose;
    //当前价格
    private double quote;
    //昨收价
    private double yQuote;


   /*
   贵金属品种
    */
   //品种代码
   private String contract;
    //收市日期
    private String closeDate;
    //开市日期
    private String openDate;
    //机构代码
    private String org;
    //品种名称
    private String productName;

    /*
     能源期货品种
     */

    //价格点差
    private String priceSpace;

    //价格涨跌幅/%
    private String priceSpaceRate;

    /*
     远期数据中啊独有字段
     */
    //价格颜色
    private String priceColor;

    //价格变动颜色
    private String changePriceColor;


    /**
     * Dates and times are kept as strings; nothing here parses them or checks their format.
     */
    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Price fields are doubles, so an unset high or low reads as 0.0, the same as a real zero
     * price. Setters store any value without checking it against low, quote or each other.
     */
    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public String getNewDate() {
        return newDate;
    }

    public void setNewDate(String newDate) {
        this.newDate = newDate;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getPreClose() {
        return preClose;
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }

    public double getQuote() {
        return quote;
    }

    public void setQuote(double quote) {
        this.quote = quote;
    }

    /**
     * Named getyQuote and setyQuote after the field yQuote, keeping the y lower-case, unlike the
     * capitalised form the other accessors use.
     */
    public double getyQuote() {
        return yQuote;
    }

    public void setyQuote(double yQuote) {
        this.yQuote = yQuote;
    }

    public String getContract() {
        return contract;
    }

    public String getCloseDate() {
        return closeDate;
    }

    public String getOpenDate() {
        return openDate;
    }

    public String getOrg() {
        return org;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Each of these setters just stores its argument. They follow their getters as a block instead
     * of sitting beside them.
     */
    public void setContract(String contract) {
        this.contract = contract;
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * The spread and its percentage are strings, not doubles. Nothing in the class derives them
     * from quote and yQuote, so they hold only what was set.
     */
    public String getPriceSpace() {
        return priceSpace;
    }

    public void setPriceSpace(String priceSpace) {
        this.priceSpace = priceSpace;
    }

    public String getPriceSpaceRate() {
        return priceSpaceRate;
    }

    public void setPriceSpaceRate(String priceSpaceRate) {
        this.priceSpaceRate = priceSpaceRate;
    }

    /**
     * Colours are stored as strings, and their format is not checked here.
     */
    public String getPriceColor() {
        return priceColor;
    }

    public void setPriceColor(String priceColor) {
        this.priceColor = priceColor;
    }

    public String getChangePriceColor() {
        return changePriceColor;
    }

    public void setChangePriceColor(String changePriceColor) {
        this.changePriceColor = changePriceColor;
    }

    @Override
    public String toString() {
        // Prints all seventeen fields, starting with the common price fields.
        return "Info{" +
                "createDate='" + createDate + '\'' +
                ", high=" + high +
                ", low=" + low +
                ", newDate='" + newDate + '\'' +
                ", open=" + open +
                ", preClose=" + preClose +
                ", quote=" + quote +
                ", yQuote=" + yQuote +
                ", contract='" + contract + '\'' +
                ", closeDate='" + closeDate + '\'' +
                ", openDate='" + openDate + '\'' +
                ", org='" + org + '\'' +
                ", productName='" + productName + '\'' +
                ", priceSpace='" + priceSpace + '\'' +
                ", priceSpaceRate='" + priceSpaceRate + '\'' +
                ", priceColor='" + priceColor + '\'' +
                ", changePriceColor='" + changePriceColor + '\'' +
                '}';
    }

}
