/*
 * Page configuration with three parts: customer service info, the reserve tip and the home page
 * flags. Each getter returns null when its part is not set, so a chain such as
 * getHome().getMarket() needs a check at every step.
 */
package com.bf.at.business.market.bean;

/**
 * Page configuration.
 */
public class SupportPageConfigData {
    //客服
    private KeFuInfo customerService;
    //日元预约
    private ReserveInfo reserve;
    //首页
    private SupportPageConfigHome home;

    public KeFuInfo getCustomerService() {
        return customerService;
    }

    public ReserveInfo getReserve() {
        return reserve;
    }

    public SupportPageConfigHome getHome() {
        return home;
    }

    @Override
    public String toString() {
        return "SupportPageConfigData{" +
                "customerService=" + customerService +
                ", reserve=" + reserve +
                ", home=" + home +
                '}';
    }
}
