/*
 * One open position as sent, plus four text fields for values worked out on the client. Prices,
 * quantity and margin come as strings, while unitprice and stksize are doubles. Setters exist only
 * for holdprice, stopLoss and the four computed fields, so every other field is read-only after
 * the object is filled.
 */
package com.bf.at.business.market.bean;

/**
 * One open position. floalPrice, newPrice, profit and profitRate are filled in by the app from the
 * latest quote.
 */
public class ReserveOrderList {
    //持仓单号
    private String holdno;
    private String quotecode;
    private String quotecodeName;
    //1 买涨
    private int bsflag;
    //建仓价
    private String holdprice;
    //持仓手数
    private String holdqty;
    /**
     * unitprice and stksize are doubles, unlike the text prices, so any formula that mixes them
     * must parse the text side first.
     */
    private double unitprice;
    private double stksize;
    //保证金
    private String marginrate;
    //止盈价
    private String profitprice;
    //止损价
    private String stopprice;
    /**
     * stopLoss and targetProfit are separate text fields from stopprice and profitprice. Nothing
     * here keeps them in step, and only stopLoss has a setter.
     */
    private String stopLoss;
    private String targetProfit;
    //Y 使用了代金券
    private String tyqflag;
    //本地计算: 浮动点位
    private String floalPrice;
    //本地计算: 现价
    private String newPrice;
    //本地计算: 盈亏
    private String profit;
    //本地计算: 盈亏比
    private String profitRate;

    public String getHoldno() {
        return holdno;
    }

    public String getQuotecode() {
        return quotecode;
    }

    public String getQuotecodeName() {
        return quotecodeName;
    }

    public int getBsflag() {
        return bsflag;
    }

    public String getHoldprice() {
        return holdprice;
    }

    /**
     * Replaces the entry price text. Computed fields based on the old price keep their old text
     * until they are set again.
     */
    public void setHoldprice(String holdprice) {
        this.holdprice = holdprice;
    }

    public String getHoldqty() {
        return holdqty;
    }

    public double getUnitprice() {
        return unitprice;
    }

    public double getStksize() {
        return stksize;
    }

    public String getMarginrate() {
        return marginrate;
    }

    public String getProfitprice() {
        return profitprice;
    }

    public String getStopprice() {
        return stopprice;
    }

    public String getStopLoss() {
        return stopLoss;
    }

    public void setStopLoss(String stopLoss) {
        this.stopLoss = stopLoss;
    }

    public String getTargetProfit() {
        return targetProfit;
    }

    public String getTyqflag() {
        return tyqflag;
    }

    public String getFloalPrice() {
        return floalPrice;
    }

    public void setFloalPrice(String floalPrice) {
        this.floalPrice = floalPrice;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getProfitRate() {
        return profitRate;
    }

    public void setProfitRate(String profitRate) {
        this.profitRate = profitRate;
    }

    @Override
    public String toString() {
        return "ReserveOrderList{" +
                "holdno='" + holdno + '\'' +
                ", quotecode='" + quotecode + '\'' +
                ", quotecodeName='" + quotecodeName + '\'' +
                ", bsflag=" + bsflag +
                ", holdprice='" + holdprice + '\'' +
                ", holdqty='" + holdqty + '\'' +
                ", unitprice=" + unitprice +
                ", stksize=" + stksize +
                ", marginrate='" + marginrate + '\'' +
                ", profitprice='" + profitprice + '\'' +
                ", stopprice='" + stopprice + '\'' +
                ", stopLoss='" + stopLoss + '\'' +
                ", targetProfit='" + targetProfit + '\'' +
                ", tyqflag='" + tyqflag + '\'' +
                ", floalPrice='" + floalPrice + '\'' +
                ", newPrice='" + newPrice + '\'' +
                ", profit='" + profit + '\'' +
                ", profitRate='" + profitRate + '\'' +
                '}';
    }
}
