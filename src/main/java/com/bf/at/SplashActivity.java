package com.bf.at;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.CheckControlData;
import com.bf.at.business.market.bean.HttpResult;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.market.util.ServerUtil;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.mjb.activity.MJMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: asks the server which shell to show, starts it and finishes.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        RetrofitUtil.newObserver(JeApi.Wrapper.getGaiLunCheckControl(ServerUtil.getTreeMapObject(this, null, null)),
                new NetReqObserver<HttpResult<CheckControlData>>() {
                    @Override
                    public void onSuccess(HttpResult<CheckControlData> result) {
                        start(result.getCode() == 200 && result.getData() != null && result.getData().isCheckControl());
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        start(false);
                    }
                });
    }

    private void start(boolean checkControl) {
        if (checkControl) {
            startActivity(new Intent(this, MJMainActivity.class));
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("isOpenService", true);
            intent.putExtra("isShowPop", true);
            startActivity(intent);
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshProgress(VVEvents.RefreshProgress event) {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
