/*
 * One trade history record. Every value is a string, including quantity, margin and profit, so any
 * sum or comparison first needs a parse, and that parse can fail on null or non-numeric text. Only
 * description can be changed after the object is filled.
 */
package com.bf.at.business.market.bean;

/**
 * One trade record. Numbers come as text.
 */
public class OrderLogInfo {
    private String orderno;
    //分页标记
    private String indexdate;
    /**
     * bsflag is text here, while ReserveOrderList keeps its bsflag as an int, so the two cannot be
     * compared without converting one of them.
     */
    private String bsflag;
    private String quotecodeName;
    private String holdmargin;
    private String orderqty;
    //Y 使用了代金券
    private String tyqflag;
    private String closetime;
    /**
     * As text, closeprofit keeps the server's formatting, such as the trailing zero in "12.50",
     * which a double parse would drop (12.5).
     */
    private String closeprofit;
    private String showOrderType;
    private String description;

    public String getOrderno() {
        return orderno;
    }

    public String getIndexdate() {
        return indexdate;
    }

    public String getBsflag() {
        return bsflag;
    }

    public String getQuotecodeName() {
        return quotecodeName;
    }

    public String getHoldmargin() {
        return holdmargin;
    }

    public String getOrderqty() {
        return orderqty;
    }

    public String getTyqflag() {
        return tyqflag;
    }

    public String getClosetime() {
        return closetime;
    }

    public String getCloseprofit() {
        return closeprofit;
    }

    public String getShowOrderType() {
        return showOrderType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "OrderLogInfo{" +
                "orderno='" + orderno + '\'' +
                ", indexdate='" + indexdate + '\'' +
                ", bsflag='" + bsflag + '\'' +
                ", quotecodeName='" + quotecodeName + '\'' +
                ", holdmargin='" + holdmargin + '\'' +
                ", orderqty='" + orderqty + '\'' +
                ", tyqflag='" + tyqflag + '\'' +
                ", closetime='" + closetime + '\'' +
                ", closeprofit='" + closeprofit + '\'' +
                ", showOrderType='" + showOrderType + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
