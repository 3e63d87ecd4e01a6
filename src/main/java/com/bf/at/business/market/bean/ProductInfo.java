/*
 * Holds only the margin of one product size, as text, so it must be parsed before any arithmetic.
 */
package com.bf.at.business.market.bean;

/**
 * Margin of one product size.
 */
public class ProductInfo {
    //保证金
    private String securityDeposit;

    public String getSecurityDeposit() {
        return securityDeposit;
    }

    @Override
    public String toString() {
        return "ProductInfo{" +
                "securityDeposit='" + securityDeposit + '\'' +
                '}';
    }
}
