/*
 * Callbacks HomePresenter drives on the home screen. The banner is rebuilt by clearing it, adding
 * image URLs with their links, then starting it. The rest covers quote paging and clearing, ending
 * the refresh, the ticket and live indicators, and a scrolling tip.
 */
package com.bf.at.mjb.business.home.view;

import com.bf.at.base.IBaseView;
import com.bf.at.business.market.bean.Info;

import java.util.List;

public interface IHomeView extends IBaseView {
    void calculateListPages(List<Info> list, int count);

    void refreshQuote(List<Info> quoteInfo);

    void showBanner(String urlLink);

    void clearBannerLinkAndRes();

    void addBannerLink(String link);

    void startBanner();

    void endRefreshing();

    void clearDataList();

    //有卷的提示 start
    void showVolumePrompt();

    void hideVolumePrompt();
    //有卷的提示 end

    //直播中 start
    void showLiveing();

    void hideLiveing();
    //直播中 end

    //显示滚动条
    void showTips(String tips);
}
