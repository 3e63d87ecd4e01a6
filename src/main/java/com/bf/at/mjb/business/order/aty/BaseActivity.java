package com.bf.at.mjb.business.order.aty;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.bf.at.listener.BaseInterfaceView;
import com.bf.at.listener.HttpUpdateView;

/**
 * Base of the order screens that set their own layout in onCreate: initView() and initData() run
 * once that onCreate is done; the update callbacks are theirs to fill.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseInterfaceView, HttpUpdateView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public abstract void initView();

    @Override
    public abstract void initData();

    @Override
    public void onProcess(long total, long current) {
    }

    @Override
    public void onSuccess(String msg) {
    }

    @Override
    public void onFail(String msg, int errInt) {
    }
}
