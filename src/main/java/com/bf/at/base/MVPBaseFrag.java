package com.bf.at.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * A BaseFrag that is the view of its presenter, attached from onCreate until its view goes.
 */
public abstract class MVPBaseFrag<V extends IBaseView, P extends BaseFragPresenter<V>> extends BaseFrag {
    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
