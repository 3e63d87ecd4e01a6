package com.bf.at.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment: inflates getLayoutId(), binds it, runs initView() and initData(), calls
 * lazyLoadData() the first time the fragment is shown and onInvisible() when it is hidden, and
 * releaseData() when its view goes.
 */
public abstract class BaseFrag extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    private Unbinder unbinder;
    private boolean loaded;

    protected abstract int getLayoutId();

    protected abstract void lazyLoadData();

    protected abstract void initView();

    protected abstract void initData();

    protected void onInvisible() {
    }

    protected void releaseData() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        mContext = mActivity;
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        loaded = false;
        initView();
        initData();
        return view;
    }

    private boolean isShown() {
        return getView() != null && isResumed() && !isHidden() && getUserVisibleHint();
    }

    private void visibilityChanged() {
        if (isShown()) {
            if (!loaded) {
                loaded = true;
                lazyLoadData();
            }
        } else if (loaded) {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        visibilityChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibilityChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visibilityChanged();
    }

    @Override
    public void onDestroyView() {
        releaseData();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
