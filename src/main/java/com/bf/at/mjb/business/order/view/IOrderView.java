/*
 * Contract for an order screen that its caller drives. It ends three separate refresh indicators,
 * shows account figures as ready-made strings, and shows or hides the product list, the
 * reservation area, the failure tip and two popups. ReserveKey and ReserveValue hand arrays back
 * to that caller.
 */
package com.bf.at.mjb.business.order.view;

import com.bf.at.base.IBaseView;
import com.bf.at.business.market.bean.GaiLunProductList;
import com.bf.at.business.market.bean.ReserveOrderList;
import com.bf.at.business.market.bean.TicketCountList;

import java.util.List;

public interface IOrderView extends IBaseView {

    void endAccountRefreshing();

    void endBuySellRefreshing();

    void endOrderRefreshing();

    void setTicketCount(List<TicketCountList> data);

    void setTotalProfit(String value);

    void setBalance(String value);

    void setAccountTicketNumber(String value);

    void setAccount(String value);

    void showProductListView();

    void hideProductListView();

    void refreshProductList(List<GaiLunProductList> data);

    String[] ReserveKey();

    Object[] ReserveValue();

    void hideReserver();

    void showReserver();
    void showReserverListView(List<ReserveOrderList> data);

    void hideUnwindPopup();

    void dimissOrderPop();

    void showFailedTip();
    void hideFailedTip();

}
