/*
 * Holds one row of the coupon breakdown in ebuyaccountData: a face value kept as text and how many
 * coupons have it.
 */
package com.bf.at.business.market.bean;

/**
 * Number of coupons of one face value.
 */
public class TicketCountList {
    //代金券面额, 与保证金相同
    private String price;
    /**
     * Defaults to 0 when the data carries no count.
     */
    private int count;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "TicketCountList{" +
                "price='" + price + '\'' +
                ", count=" + count +
                '}';
    }
}
