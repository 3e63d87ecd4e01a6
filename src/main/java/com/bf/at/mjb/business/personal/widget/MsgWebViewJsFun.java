/*
 * Contract with two navigation actions: open my orders, or open my coupons.
 */
package com.bf.at.mjb.business.personal.widget;

public interface MsgWebViewJsFun {

	  //跳转我的订单
    void gotoOrder();
    //跳转我的优惠券
    void gotoCoupon();
}
