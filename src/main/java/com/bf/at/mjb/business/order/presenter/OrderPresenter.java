/*
 * Drives an order page through the IOrderView held in mViewRef. It loads the product list and the
 * account balance, opens an order, loads the held orders with their live profit, and closes a
 * holding. Every request goes through RetrofitUtil.newObserver with a NetReqObserver. A success
 * whose code is not 200 goes to the same _onError as a failed call, carrying the server's message.
 * A code of -100 also clears the stored auto-login flag, token and user id. Held orders are priced
 * from the quote map in MainApplication.newResult, and calculateOrderList may request the list
 * again once per quote snapshot.
 */
package com.bf.at.mjb.business.order.presenter;

import android.os.Handler;

import com.bf.at.MainApplication;
import com.bf.at.base.BaseFragPresenter;
import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.GaiLunProductData;
import com.bf.at.business.market.bean.HttpResult;
import com.bf.at.business.market.bean.QueryQuoteMap;
import com.bf.at.business.market.bean.ReserveOrderData;
import com.bf.at.business.market.bean.ReserveOrderList;
import com.bf.at.business.market.bean.ebuyaccountData;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.market.util.ServerUtil;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.mjb.business.order.view.IOrderView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class OrderPresenter extends BaseFragPresenter<IOrderView> {
    /**
     * The quote snapshot for which the list was last requested again, because an order had reached
     * its profit or stop price.
     */
    private QueryQuoteMap reloadedFor;

    /**
     * Both outcomes end the buy/sell refresh; success swaps the failure tip for the product list,
     * and failure does the reverse and shows the message as a toast.
     */
    public void getProductList() {
        mViewRef.get().showLoading();
        RetrofitUtil.newObserver(JeApi.Wrapper.getGaiLunProduct(ServerUtil.getTreeMapObject(mViewRef.get().getTheContext(), null, null)), new NetReqObserver<HttpResult<GaiLunProductData>>() {
            @Override
            public void onSuccess(HttpResult<GaiLunProductData> result) {
                mViewRef.get().endBuySellRefreshing();
                if (result.getCode() == 200) {
                    mViewRef.get().hideFailedTip();
                    mViewRef.get().hideLoading();
                    mViewRef.get().showProductListView();
                    mViewRef.get().refreshProductList(result.getData().getList());
                } else {
                    _onError(new Error(result.getMsg()));
                }
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                mViewRef.get().endBuySellRefreshing();
                mViewRef.get().showFailedTip();
                mViewRef.get().hideLoading();
                mViewRef.get().hideProductListView();
                mViewRef.get().showToast(e.getMessage());
            }
        });
    }

    /**
     * On success the same balance goes to both setBalance and setAccount, and the ticket count
     * gets a unit suffix. A ticketCount event is posted after the view is updated.
     */
    public void getBalance() {
        mViewRef.get().showLoading();
        RetrofitUtil.newObserver(JeApi.Wrapper.getEbuyAccount(ServerUtil.getTreeMapObject(mViewRef.get().getTheContext(), null, null)), new NetReqObserver<HttpResult<ebuyaccountData>>() {
            @Override
            public void onSuccess(HttpResult<ebuyaccountData> result) {
                mViewRef.get().hideLoading();
                mViewRef.get().endAccountRefreshing();
                if (result.getCode() != 200) {
                    // This branch only clears the stored login values; the message is still
                    // handled by _onError below, since the code is not 200.
                    if (result.getCode() == -100) {
                        PreferencesUtils.putBoolean(mViewRef.get().getTheContext(), PreferencesUtils.AUTO, false);
                        PreferencesUtils.putString(mViewRef.get().getTheContext(), PreferencesUtils.TOKEN, "");
                        PreferencesUtils.putString(mViewRef.get().getTheContext(), PreferencesUtils.USERID, "");
                    }
                }
                if (result.getCode() == 200) {
                    mViewRef.get().setBalance(String.valueOf(result.getData().getBalance()));
                    mViewRef.get().setAccount(String.valueOf(result.getData().getBalance()));
                    mViewRef.get().setAccountTicketNumber(result.getData().getTicketCount() + "张");
                    mViewRef.get().setTicketCount(result.getData().getTicketCountList());

                    EventBus.getDefault().post(new VVEvents.ticketCount());
                } else {
                    _onError(new Error(result.getMsg()));
                }
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                mViewRef.get().endAccountRefreshing();
                mViewRef.get().hideLoading();
                // No toast without a message, nor for either of these two exact messages.
                if (e.getMessage() != null && !e.getMessage().equals("令牌失效"))
                    if (!e.getMessage().equals("重复提交请求"))
                        mViewRef.get().showToast(e.getMessage());
            }
        });
    }

    /**
     * The request parameters are the view's ReserveKey and ReserveValue arrays; on success the
     * order popup is dismissed, and on failure it stays open behind a toast.
     */
    public void getGaiLunReserve() {
        mViewRef.get().showLoading();
        RetrofitUtil.newObserver(JeApi.Wrapper.getGaiLunReserve(ServerUtil.getTreeMapObject(mViewRef.get().getTheContext(), mViewRef.get().ReserveKey(), mViewRef.get().ReserveValue())), new NetReqObserver<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                if (result.getCode() != 200) {
                    if (result.getCode() == -100) {
                        PreferencesUtils.putBoolean(mViewRef.get().getTheContext(), PreferencesUtils.AUTO, false);
                        PreferencesUtils.putString(mViewRef.get().getTheContext(), PreferencesUtils.TOKEN, "");
                        PreferencesUtils.putString(mViewRef.get().getTheContext(), PreferencesUtils.USERID, "");
                    }
                }
                if (result.getCode() == 200) {
                    mViewRef.get().hideLoading();
                    mViewRef.get().showToast("建仓成功");
                    mViewRef.get().dimissOrderPop();
                } else {
                    _onError(new Error(result.getMsg()));
                }
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                mViewRef.get().showToast(e.getMessage());
                mViewRef.get().hideLoading();
            }
        });
    }

    public void getGaiLunReserveList() {
        mViewRef.get().showLoading();
        RetrofitUtil.newObserver(JeApi.Wrapper.getGaiLunReserveOrderList(ServerUtil.getTreeMapObject(mViewRef.get().getTheContext(), null, null)), new NetReqObserver<HttpResult<ReserveOrderData>>() {
            @Override
            public void onSuccess(HttpResult<ReserveOrderData> result) {
                // The order refresh ends before the code is checked, so it stops for every
                // response.
                mViewRef.get().endOrderRefreshing();
                if (result.getCode() != 200) {
                    if (result.getCode() == -100) {
                        PreferencesUtils.putBoolean(mViewRef.get().getTheContext(), PreferencesUtils.AUTO, false);
                        PreferencesUtils.putString(mViewRef.get().getTheContext(), PreferencesUtils.TOKEN, "");
                        PreferencesUtils.putString(mViewRef.get().getTheContext(), PreferencesUtils.USERID, "");
                    }
                }
                if (result.getCode() == 200) {
                    mViewRef.get().hideLoading();
                    // The list is priced before it is shown, and calculateOrderList may start
                    // another getGaiLunReserveList; reloadedFor keeps that to one request per
                    // quote snapshot.
                    List<ReserveOrderList> list = calculateOrderList(result.getData().getList());
                    mViewRef.get().showReserverListView(list);
                    // The reserve section is shown only for a non-empty list, and it is also
                    // hidden on any failure.
                    if (list != null && list.size() != 0) {
                        mViewRef.get().showReserver();
                    } else {
                        mViewRef.get().hideReserver();
                    }
                } else {
                    _onError(new Error(result.getMsg()));
                }
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                mViewRef.get().hideReserver();
                mViewRef.get().endOrderRefreshing();
                mViewRef.get().showToast(e.getMessage());
                mViewRef.get().hideLoading();
            }
        });
    }

    /**
     * Fills each order's display fields from its latest quote and sums the profits into the view's
     * total. Points are the price move divided by unitprice, and profit is points times stksize
     * times holdqty. Take a buy at 100.00 quoted at 102.50 with unitprice 0.5: points are 5. With
     * stksize 10 and holdqty 2, profit is 100.00. With marginrate 50 the rate is 100 / (50 × 2),
     * shown as 100.00%.
     */
    public List<ReserveOrderList> calculateOrderList(List<ReserveOrderList> list) {
        double totalProfit = 0;
        // Fixed symbols: the prices and the profit written here are parsed back as numbers.
        DecimalFormat fnum = new DecimalFormat("####0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // The percent pattern multiplies by 100, so 0.25 prints as 25.00%; this pattern and the
        // whole-number one use the default locale and are not parsed back here.
        DecimalFormat fnum2 = new DecimalFormat("####0.00%");
        // Whole numbers round half to even by default, so 2.5 points print as 2 and 3.5 as 4.
        DecimalFormat fnum4 = new DecimalFormat("####0");
        boolean reached = false;
        for (ReserveOrderList data : list) {
            // The quote is looked up by the order's quote code in the latest snapshot.
            double price = MainApplication.newResult.getData().get(data.getQuotecode()).getQuote();
            double buyPrice = Double.valueOf(data.getHoldprice());
            double floalPrice = (price - buyPrice) / data.getUnitprice();
            // holdprice is replaced by its two-place text, so a later pass over the same list
            // parses the formatted value.
            data.setHoldprice(fnum.format(buyPrice));
            data.setFloalPrice(fnum4.format(floalPrice));
            data.setNewPrice(fnum.format(price));
            double profit = 0;
            if (data.getBsflag() == 1) {
                profit = (floalPrice * data.getStksize() * Double.valueOf(data.getHoldqty()));
                // Once a quote reaches the profit or stop price, the whole list is requested
                // again, once for each quote snapshot (see below).
                if (price >= Double.valueOf(data.getProfitprice()) || price <= Double.valueOf(data.getStopprice())) {
                    reached = true;
                }
            } else {
                // For any bsflag other than 1 the sign is reversed: profit grows as the price
                // falls, and the profit and stop tests are mirrored.
                profit = (((buyPrice - price) / data.getUnitprice()) * data.getStksize() * Double.valueOf(data.getHoldqty()));
                if (price <= Double.valueOf(data.getProfitprice()) || price >= Double.valueOf(data.getStopprice())) {
                    reached = true;
                }
            }
            data.setProfit(fnum.format(profit));
            double holdQty = Double.valueOf(data.getHoldqty());
            Double marginRate = Double.valueOf(data.getMarginrate());
            // The rate is profit over margin times quantity; a zero divisor gives infinity or NaN,
            // which DecimalFormat prints with its own symbols.
            double profitRate = profit / (marginRate * holdQty);
            data.setProfitRate(fnum2.format(profitRate));
            // The total is summed from the stored two-place profit text, not the raw double, so it
            // equals the sum of the shown values. BigDecimal built from Double.toString adds 0.10
            // and 0.20 as exactly 0.30.
            BigDecimal bd1 = new BigDecimal(Double.toString(totalProfit));
            BigDecimal bd2 = new BigDecimal(data.getProfit());
            totalProfit = bd1.add(bd2).doubleValue();
            String formattedTotal = fnum.format(totalProfit);
            // Rounding the running total back to two places after each order keeps it from
            // drifting.
            totalProfit = Double.valueOf(formattedTotal.trim());
        }
        // One request however many orders reached their price, and none again for the same quotes,
        // so the answer's own calculation does not ask once more.
        if (reached && reloadedFor != MainApplication.newResult) {
            reloadedFor = MainApplication.newResult;
            getGaiLunReserveList();
        }
        // The total reaches the view before the list is returned; an empty list gives 0.00.
        mViewRef.get().setTotalProfit(fnum.format(totalProfit));
        return list;
    }

    /**
     * Closes the holding whose number is orderId, sent under the key holdno.
     */
    public void liquidate(String orderId) {
        String[] keys = {"holdno"};
        Object[] vs = {orderId};
        mViewRef.get().showLoading();
        RetrofitUtil.newObserver(JeApi.Wrapper.liquidate(ServerUtil.getTreeMapObject(mViewRef.get().getTheContext(), keys, vs)), new NetReqObserver<HttpResult>() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                // For a non-200 code the loading view is hidden here at once, and _onError hides
                // it again.
                if (httpResult.getCode() != 200) {
                    mViewRef.get().hideLoading();
                    if (httpResult.getCode() == -100) {
                        PreferencesUtils.putBoolean(mViewRef.get().getTheContext(), PreferencesUtils.AUTO, false);
                        PreferencesUtils.putString(mViewRef.get().getTheContext(), PreferencesUtils.TOKEN, "");
                        PreferencesUtils.putString(mViewRef.get().getTheContext(), PreferencesUtils.USERID, "");
                    }
                }
                if (httpResult.getCode() == 200) {
                    // The unwind popup closes at once; only the rest waits for the delay.
                    mViewRef.get().hideUnwindPopup();
                    // new Handler() binds to the calling thread's Looper, so onSuccess must run on
                    // one. Hiding the loading view, the toast and the EBuyRefresh post all wait
                    // 1000 ms, and are skipped if the page has gone by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mViewRef == null) {
                                return;
                            }
                            mViewRef.get().hideLoading();
                            mViewRef.get().showToast("解约成功");
                            EventBus.getDefault().post(new VVEvents.EBuyRefresh());
                        }
                    }, 1000);
                } else {
                    _onError(new Error(httpResult.getMsg()));
                }
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                // No toast for a null message or for that exact message.
                mViewRef.get().hideLoading();
                if (e.getMessage() != null && !e.getMessage().equals("令牌失效"))
                    mViewRef.get().showToast(e.getMessage());
            }
        });
    }
}
