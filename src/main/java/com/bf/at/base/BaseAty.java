/*
 * Base activity that fixes the startup order for its subclasses: request a window without a title,
 * run the Bundle hook, call super.onCreate, apply the theme hook, set the layout from getLayoutId,
 * bind views, then call initView and initData. It also reports resume and pause to MobclickAgent,
 * and on destroy it runs releaseData before releasing the view bindings.
 */
package com.bf.at.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseAty extends FragmentActivity {
    protected Context mContext;
    protected Unbinder unBinder;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This hook runs before mContext is assigned and before the layout exists, so it can't
        // rely on either.
        initView(savedInstanceState);

        super.onCreate(savedInstanceState);
        setBaseConfig();

        setContentView(getLayoutId());
        unBinder = ButterKnife.bind(this);

        mContext = this;
        initView();
        initData();
    }

    protected void setBaseConfig() {
        initTheme();
    }

    protected  void     setStatusBarColor(){}

    protected void SetStatusBarColor(int color) {

    }

    protected void SetTranslanteBar() {

    }

    /**
     * 主题，在 onCreate 中 setContentView 之前调用
     */
    protected void initTheme() {
        setStatusBarColor();
    }

    /**
     * 释放资源
     */
    protected void releaseData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseData();
        unBinder.unbind();
    }

    /**
     * Uses mContext, so it only works after onCreate has set it.
     */
    protected void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
