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

    public void setCustomerService(KeFuInfo customerService) {
        this.customerService = customerService;
    }

    public ReserveInfo getReserve() {
        return reserve;
    }

    public void setReserve(ReserveInfo reserve) {
        this.reserve = reserve;
    }

    public SupportPageConfigHome getHome() {
        return home;
    }

    public void setHome(SupportPageConfigHome home) {
        this.home = home;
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
