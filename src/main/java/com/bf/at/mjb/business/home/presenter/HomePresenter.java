/*
 * Loads the home screen's data and pushes it into the IHomeView reached through mViewRef. Banner
 * images come from a plain POST parsed with Gson, while the screen configuration and the quote
 * list come through Retrofit observers. Each callback reads the view from mViewRef before calling
 * it, so results can only be delivered while a view is held there. The configuration call also
 * writes static fields in C. The quote call replaces the shared quote maps in MainApplication,
 * which the grid adapters read when they draw rows.
 */
package com.bf.at.mjb.business.home.presenter;

import android.text.TextUtils;

import com.bf.at.MainApplication;
import com.bf.at.base.BaseFragPresenter;
import com.bf.at.business.config.C;
import com.bf.at.business.market.api.Api;
import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.BannersImgsResult;
import com.bf.at.business.market.bean.HttpResult;
import com.bf.at.business.market.bean.Info;
import com.bf.at.business.market.bean.KeFuInfo;
import com.bf.at.business.market.bean.MarketInfo;
import com.bf.at.business.market.bean.QueryQuoteList;
import com.bf.at.business.market.bean.QueryQuoteMap;
import com.bf.at.business.market.bean.ReserveInfo;
import com.bf.at.business.market.bean.SupportPageConfigData;
import com.bf.at.business.market.bean.SupportPageConfigHome;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.ObjHelper;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.market.util.ServerUtil;
import com.bf.at.listener.HttpUpdateView;
import com.bf.at.mjb.business.home.view.IHomeView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BaseFragPresenter<IHomeView> {

    /**
     * 获取Banner
     */
    public void getBanner() {
        // Sends an empty parameter map and takes the raw reply string, which onSuccess decodes
        // into BannersImgsResult itself.
        Api.post("https://banner-host.example/app/qt/getBannerImgs", mViewRef.get().getTheContext(), new HashMap(), new HttpUpdateView() {
            @Override
            public void onProcess(long current, long total) {

            }

            @Override
            public void onSuccess(String result) {
                // Refreshing ends before any parsing, so a reply that later fails to parse still
                // stops the indicator, as onFail does.
                mViewRef.get().endRefreshing();

                // Both banner lists are cleared first so each refresh rebuilds them instead of
                // appending to the previous images and links.
                mViewRef.get().clearBannerLinkAndRes();

                BannersImgsResult bannersImgsResult = new Gson().fromJson(result, BannersImgsResult.class);
                // An entry without an image or URL is skipped as a whole, so each image and its
                // link land at the same index. For example, entries A, (no img), C give images A
                // and C at indexes 0 and 1, each with its own link.
                for (BannersImgsResult.Data data : bannersImgsResult.data) {
                    if (data != null && data.img != null && !TextUtils.isEmpty(data.img.getUrl())) {

                        mViewRef.get().showBanner(data.img.getUrl());

                        mViewRef.get().addBannerLink(data.getLink());
                    }
                }

                // Started only after every accepted image and link is added, even when no entry
                // passed the filter.
                mViewRef.get().startBanner();
            }

            @Override
            public void onFail(String result, int type) {
                mViewRef.get().endRefreshing();
            }
        });
    }

    /**
     * 获取APP界面配置
     */
    public void getSupportPageConfig() {
        // Builds the signed parameter map from the view's context with no extra keys, and decodes
        // the reply as HttpResult wrapping SupportPageConfigData.
        RetrofitUtil.newObserver(JeApi.Wrapper.getSupportPageConfig(ServerUtil
                        .getTreeMapObject(mViewRef.get().getTheContext(), null, null)),
                new NetReqObserver<HttpResult<SupportPageConfigData>>() {
                    @Override
                    public void onSuccess(HttpResult<SupportPageConfigData> data) {
                        // A code other than 200 goes to _onError with the server msg, which then
                        // shows it as a toast.
                        if (data.getCode() == 200) {
                            // A failed ObjHelper.requireNonNull guard or a failing view call lands
                            // in the catch below, which reports the server's msg rather than the
                            // guard's text.
                            try {
                                SupportPageConfigData supportPageConfigData = data.getData();
                                ObjHelper.requireNonNull(supportPageConfigData, "获取界面配置出错了");

                                //客服
                                KeFuInfo keFu = supportPageConfigData.getCustomerService();
                                ObjHelper.requireNonNull(keFu, "获取界面配置出错了");
                                // Values in C are written as soon as each part passes its check,
                                // so a failure at a later check leaves the earlier ones already
                                // updated.
                                C.firstMessage = keFu.getFirstMessage();

                                //日元预约
                                ReserveInfo jpyReserve = supportPageConfigData.getReserve();
                                ObjHelper.requireNonNull(jpyReserve, "获取界面配置出错了");
                                C.japanTips = jpyReserve.getJPYTip();

                                //下边的各种的配置
                                SupportPageConfigHome homeData = supportPageConfigData.getHome();
                                ObjHelper.requireNonNull(homeData, "获取界面配置出错了");

                                //获取是否有卷了
                                if (homeData.isExistTicket()) {
                                    mViewRef.get().showVolumePrompt();
                                } else {
                                    mViewRef.get().hideVolumePrompt();
                                }

                                // Like the ticket flag above, this calls exactly one of a
                                // show/hide pair, so each successful load sets the live indicator
                                // either way.
                                if (homeData.isLiveing()) {
                                    //直播中
                                    mViewRef.get().showLiveing();
                                } else {
                                    //非直播中
                                    mViewRef.get().hideLiveing();
                                }

                                //行情提示文案，与已保存的不同时才显示
                                MarketInfo marketData = homeData.getMarket();
                                // The tip shows only when the title is non-empty and differs from
                                // the saved text. For example, saved "A" with new "A" shows
                                // nothing, while new "B" shows "B". Only C.tipsContent is updated
                                // here; the preference is not written in this method.
                                if (marketData != null
                                        && !TextUtils.isEmpty(marketData.getTitle())
                                        && !PreferencesUtils.getTipsContent(mViewRef.get().getTheContext())
                                        .equals(marketData.getTitle())) {

                                    C.tipsContent = marketData.getTitle();
                                    mViewRef.get().showTips(marketData.getTitle());
                                }
                            } catch (Exception e) {
                                _onError(new Error(data.getMsg()));
                            }
                        } else {
                            _onError(new Error(data.getMsg()));
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Keeps the base observer's error handling and adds a toast of the
                        // message, which for server errors is the msg given to new Error.
                        super._onError(e);
                        mViewRef.get().showToast(e.getMessage());
                    }
                });
    }

    /**
     * 行情
     */
    public void getQuery() {
        // Decodes the reply straight into QueryQuoteList, then rebuilds it as a map keyed by
        // contract for the grid adapters.
        RetrofitUtil.newObserver(JeApi.Wrapper.getQueryQuote(), new NetReqObserver<QueryQuoteList>() {
            @Override
            public void onSuccess(QueryQuoteList data) {
                if (data.getCode() == 200) {
                    mViewRef.get().endRefreshing();
                    // The map copy carries the reply's code and msg, so readers of MainApplication
                    // see the same status as the list had.
                    QueryQuoteMap queryQuoteMap = new QueryQuoteMap();
                    queryQuoteMap.setCode(data.getCode());
                    queryQuoteMap.setMsg(data.getMsg());
                    Map<String, Info> quotesByContract = new HashMap<>();
                    // When two items share a contract, the later one wins in the map, while the
                    // list handed to the view below still holds both.
                    for (int i = 0; i < data.getData().getList().size(); i++) {
                        quotesByContract.put(data.getData().getList().get(i).getContract(), data.getData().getList().get(i));
                    }
                    queryQuoteMap.setData(quotesByContract);
                    // Both fields point to the same map object after this call, so a contract's
                    // quote read from either gives equal values right afterwards.
                    MainApplication.newResult = queryQuoteMap;
                    MainApplication.preResult = queryQuoteMap;

                    // The view's rows are cleared before the full list is handed to
                    // calculateListPages with a count of 3.
                    mViewRef.get().clearDataList();


                    List<Info> list = data.getData().getList();
                    mViewRef.get().calculateListPages(list, 3);
                } else {
                    _onError(new Error(data.getMsg()));
                }

            }

            @Override
            public void _onError(Throwable e) {
                // Failures end the refresh without showing any message, and that includes non-200
                // codes forwarded from onSuccess.
                super._onError(e);
                mViewRef.get().endRefreshing();
            }
        });
    }
}
