/*
 * Ties the ILiveVideoView contract to MVPBaseAty with LiveVideoPresenter as its presenter type.
 * The base class drives layout, presenter creation, initView and initData through these overrides,
 * and the view callbacks of the contract are implemented here.
 */
package com.bf.at.mjb.business.home.aty;

import android.content.Context;

import com.bf.at.base.MVPBaseAty;
import com.bf.at.business.market.bean.Info;
import com.bf.at.mjb.business.home.presenter.LiveVideoPresenter;
import com.bf.at.mjb.business.home.view.ILiveVideoView;

import java.util.List;

public class LiveVideoAty extends MVPBaseAty<ILiveVideoView, LiveVideoPresenter> implements ILiveVideoView{
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected LiveVideoPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }


    @Override
    public void showToast(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public Context getTheContext() {
        return null;
    }

    @Override
    public void clearDataList() {

    }

    @Override
    public void calculateListPages(List<Info> mList, int count) {

    }
}
