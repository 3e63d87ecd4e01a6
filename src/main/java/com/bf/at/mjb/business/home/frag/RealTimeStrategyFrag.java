/*
 * Shows the analyst strategy list in a RecyclerView and reloads it on demand. Through BaseFrag's
 * hooks, initView registers with EventBus and sets up the adapter, initData runs the first
 * getStrategy, and releaseData cancels the request and unregisters. getStrategy clears the list,
 * cancels any earlier request and fills the adapter with the server's list. A
 * RefreshRealTimeStrategy event on EventBus shows the progress view and calls getStrategy again.
 */
package com.bf.at.mjb.business.home.frag;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bf.at.R;
import com.bf.at.adapter.StrategyAdapter;
import com.bf.at.base.BaseFrag;
import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.AnalystStrategyStateData;
import com.bf.at.business.market.bean.HttpResult;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.market.util.ServerUtil;
import com.bf.at.business.market.util.VVEvents;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class RealTimeStrategyFrag extends BaseFrag {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.pb)
    LinearLayout pb;
    private StrategyAdapter strategyAdapter;

    /**
     * Arguments are an empty Bundle, and nothing in this fragment reads them.
     */
    public static RealTimeStrategyFrag newInstance() {
        RealTimeStrategyFrag fragment = new RealTimeStrategyFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_realtimestrategy;
    }

    @Override
    protected void lazyLoadData() {
    }

    /**
     * Holds the pending request. getStrategy unsubscribes it before starting another, and
     * releaseData does so at teardown.
     */
    public Subscription subscriptionStrategy = null;

    @Override
    protected void initView() {
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LinearLayoutManager mManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // strategyAdapter is created here, and getStrategy touches it first thing, so initView
        // must have run before any fetch.
        strategyAdapter = new StrategyAdapter(getActivity());
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(strategyAdapter);
    }

    @Override
    protected void initData() {
        getStrategy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusRefreshRealTimeStrategy(VVEvents.RefreshRealTimeStrategy event) {
        if (event != null) {
            pb.setVisibility(View.VISIBLE);
            getStrategy();
        }
    }

    @Override
    protected void releaseData() {
        super.releaseData();
        if (subscriptionStrategy != null) {
            subscriptionStrategy.unsubscribe();
        }
        // Pairs with the guarded register in initView, so no more events arrive once the
        // fragment's data is released.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //==============清空策略请求相关==============
    private void cleargetStrategyList() {
        if (!strategyAdapter.DataListIsNull()) {
            strategyAdapter.clearDataList();
        }
    }

    //==============获取策略请求相关==============
    public void getStrategy() {
        // The list is emptied before the request, so it stays empty while loading and also after a
        // failure.
        cleargetStrategyList();
        if (subscriptionStrategy != null) {
            subscriptionStrategy.unsubscribe();
        }
        subscriptionStrategy = RetrofitUtil.newObserver(
                JeApi.Wrapper.getAnalystStrategyState(ServerUtil.getTreeMapObject(getActivity(),
                        null,
                        null)),
                new NetReqObserver<HttpResult<List<AnalystStrategyStateData>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<AnalystStrategyStateData>> result) {
                        // Only a 200 code counts as success; any other code becomes an Error with
                        // the server's message and takes the _onError path.
                        if (result.getCode() == 200) {
                            pb.setVisibility(View.INVISIBLE);
                            // An empty or null list shows the no-data view; otherwise
                            // resetDataList fills the cleared list with the new data.
                            if (result.getData() == null || result.getData().size() == 0) {
                                ll_nodata.setVisibility(View.VISIBLE);
                            } else {
                                ll_nodata.setVisibility(View.GONE);
                                strategyAdapter.resetDataList(result.getData());
                            }
                        } else {
                            _onError(new Error(result.getMsg()));
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // On failure the list stays empty from the earlier clear, and the no-data
                        // view is shown.
                        super._onError(e);
                        pb.setVisibility(View.INVISIBLE);
                        ll_nodata.setVisibility(View.VISIBLE);
                    }
                });
    }
}
