package com.bf.at.base;

import android.os.Bundle;

/**
 * A BaseAty that is the view of its presenter.
 */
public abstract class MVPBaseAty<V extends IBaseView, P extends BaseAtyPresenter<V>> extends BaseAty {
    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void initView(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }
}
