/*
 * Holds the eBuy account reply: a balance, a total coupon count and a breakdown of coupons by face
 * value as TicketCountList rows. toString prints the list through each row's own toString.
 */
package com.bf.at.business.market.bean;

import java.util.List;

/**
 * eBuy account: balance and coupons.
 */
public class ebuyaccountData {
    //余额
    private double balance;
    //代金券张数
    private int ticketCount;
    /**
     * Stays null unless filled from parsed data.
     */
    private List<TicketCountList> ticketCountList;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public List<TicketCountList> getTicketCountList() {
        return ticketCountList;
    }

    @Override
    public String toString() {
        return "ebuyaccountData{" +
                "balance=" + balance +
                ", ticketCount=" + ticketCount +
                ", ticketCountList=" + ticketCountList +
                '}';
    }
}
