/*
 * View contract for the live video screen: clearing its data and paging a list of Info quotes.
 */
package com.bf.at.mjb.business.home.view;

import com.bf.at.base.IBaseView;
import com.bf.at.business.market.bean.Info;

import java.util.List;

public interface ILiveVideoView extends IBaseView {
    void calculateListPages(List<Info> list, int count);

    void clearDataList();
}
