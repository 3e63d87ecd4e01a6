/*
 * Describes one tradable product's parameters: codes and name, type, size and unit price, fee
 * rates for opening, holding and closing, margin, order and position limits, price limits and
 * stop-loss or take-profit point units. It also carries a selection flag, isSelected. Every field
 * has a getter and setter. The class implements Serializable, so instances can be passed in
 * serialized form.
 */
package com.bf.at.business.market.bean;

import java.io.Serializable;
import java.util.List;

public class GuoLiProducts implements Serializable {
    //最低卖价限制 [1000,2000]
    private List<String> bottomLimit;
    //最高买价限制  [1000,2000]
    private List<String> topLimit;

    //平仓 手续费
    private String closefeerate;
    //持仓 手续费
    private String holdfeerate;
    //积分
    private int intgral;
    //止损点单位限制 10远期产品   20期权产品
    private String losspoints;
    //保证金
    private String marginrate;
    //最高买价限制
    private String maxBottomLimit;
    //最高卖价限制
    private String maxTopLimit;
    //建仓 手续费
    private String openfeerate;
    //最大下单数量
    private String orderlimitqry;
    //止盈点单位限制 10远期产品   20期权产品
    private String profitpoints;
    //行情代码
    private String quotecode;
    //产品code
    private String stkcode;
    //产品名称
    private String stkname;
    //产品大小
    private String stksize;
    //产品类型  10:外汇远期  20期权  30:贵金属   , 40能源
    private String stktype;
    //同向总持仓单位限制
    private String sumlimitqry;
    //产品单价
    private String unitprice;
    /**
     * Set to false at construction. Only setSelected changes it, and toString includes it.
     */
    private boolean isSelected=false;

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The accessors are named isSelected and setSelected, so bean-style tools see a boolean
     * property called selected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public List<String> getBottomLimit() {
        return bottomLimit;
    }

    public void setBottomLimit(List<String> bottomLimit) {
        this.bottomLimit = bottomLimit;
    }

    public List<String> getTopLimit() {
        return topLimit;
    }

    public void setTopLimit(List<String> topLimit) {
        this.topLimit = topLimit;
    }

    public String getClosefeerate() {
        return closefeerate;
    }

    public void setClosefeerate(String closefeerate) {
        this.closefeerate = closefeerate;
    }

    public String getHoldfeerate() {
        return holdfeerate;
    }

    public void setHoldfeerate(String holdfeerate) {
        this.holdfeerate = holdfeerate;
    }

    public int getIntgral() {
        return intgral;
    }

    public void setIntgral(int intgral) {
        this.intgral = intgral;
    }

    public String getLosspoints() {
        return losspoints;
    }

    public void setLosspoints(String losspoints) {
        this.losspoints = losspoints;
    }

    public String getMarginrate() {
        return marginrate;
    }

    public void setMarginrate(String marginrate) {
        this.marginrate = marginrate;
    }

    public String getMaxBottomLimit() {
        return maxBottomLimit;
    }

    public void setMaxBottomLimit(String maxBottomLimit) {
        this.maxBottomLimit = maxBottomLimit;
    }

    public String getMaxTopLimit() {
        return maxTopLimit;
    }

    public void setMaxTopLimit(String maxTopLimit) {
        this.maxTopLimit = maxTopLimit;
    }

    public String getOpenfeerate() {
        return openfeerate;
    }

    public void setOpenfeerate(String openfeerate) {
        this.openfeerate = openfeerate;
    }

    public String getOrderlimitqry() {
        return orderlimitqry;
    }

    public void setOrderlimitqry(String orderlimitqry) {
        this.orderlimitqry = orderlimitqry;
    }

    public String getProfitpoints() {
        return profitpoints;
    }

    public void setProfitpoints(String profitpoints) {
        this.profitpoints = profitpoints;
    }

    public String getQuotecode() {
        return quotecode;
    }

    public void setQuotecode(String quotecode) {
        this.quotecode = quotecode;
    }

    public String getStkcode() {
        return stkcode;
    }

    public void setStkcode(String stkcode) {
        this.stkcode = stkcode;
    }

    public String getStkname() {
        return stkname;
    }

    public void setStkname(String stkname) {
        this.stkname = stkname;
    }

    public String getStksize() {
        return stksize;
    }

    public void setStksize(String stksize) {
        this.stksize = stksize;
    }

    public String getStktype() {
        return stktype;
    }

    public void setStktype(String stktype) {
        this.stktype = stktype;
    }

    public String getSumlimitqry() {
        return sumlimitqry;
    }

    public void setSumlimitqry(String sumlimitqry) {
        this.sumlimitqry = sumlimitqry;
    }

    public String getUnitprice() {
        return unitprice;
    }

    public void setUnitprice(String unitprice) {
        this.unitprice = unitprice;
    }

    @Override
    public String toString() {
        // Prints all twenty fields, ending with isSelected.
        return "GuoLiProducts{" +
                "bottomLimit=" + bottomLimit +
                ", topLimit=" + topLimit +
                ", closefeerate='" + closefeerate + '\'' +
                ", holdfeerate='" + holdfeerate + '\'' +
                ", intgral=" + intgral +
                ", losspoints='" + losspoints + '\'' +
                ", marginrate='" + marginrate + '\'' +
                ", maxBottomLimit='" + maxBottomLimit + '\'' +
                ", maxTopLimit='" + maxTopLimit + '\'' +
                ", openfeerate='" + openfeerate + '\'' +
                ", orderlimitqry='" + orderlimitqry + '\'' +
                ", profitpoints='" + profitpoints + '\'' +
                ", quotecode='" + quotecode + '\'' +
                ", stkcode='" + stkcode + '\'' +
                ", stkname='" + stkname + '\'' +
                ", stksize='" + stksize + '\'' +
                ", stktype='" + stktype + '\'' +
                ", sumlimitqry='" + sumlimitqry + '\'' +
                ", unitprice='" + unitprice + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

}
