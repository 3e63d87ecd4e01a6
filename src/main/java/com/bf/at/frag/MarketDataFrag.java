/*
 * Shows a list of economic data in a RecyclerView, fetched over the network through RetrofitUtil
 * and JeApi. A fetch runs on each resume and on each VVEvents.RefreshHangQing event from the
 * default EventBus. Each fetch first empties the adapter and cancels the request held in
 * subscriptionRefreshHangQing, so only the latest reply fills the list. Pausing empties the list
 * again, and onDestroy releases the request and the bus registration.
 */
package com.bf.at.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bf.at.R;
import com.bf.at.adapter.HangQingDetailRVAdapter;
import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.EconomicData;
import com.bf.at.business.market.bean.HttpResult;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.market.util.ServerUtil;
import com.bf.at.business.market.util.VVEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class MarketDataFrag extends Fragment {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.pb)
    LinearLayout pb;
    private LinearLayoutManager mManager;
    private HangQingDetailRVAdapter hangQingDetailRVAdapter;

    public static MarketDataFrag newInstance() {
        MarketDataFrag fragment = new MarketDataFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_indexcelv, container, false);
        ButterKnife.bind(this, contentView);
        // onCreateView can run more than once for the same fragment instance while registration
        // lasts until onDestroy, so the check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run after ButterKnife.bind, because it uses the bound mRecyclerView.
        initView();
        return contentView;
    }

    /**
     * Delivered on the main thread because the handler changes view visibility; the progress
     * layout shown here is hidden again in onSuccess or _onError.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusRefreshHangQing(VVEvents.RefreshHangQing result) {
        if (result != null) {
            pb.setVisibility(View.VISIBLE);
            getEconomicList();
        }
    }

    private void initView() {
        mManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        hangQingDetailRVAdapter = new HangQingDetailRVAdapter(getActivity());
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(hangQingDetailRVAdapter);
    }

    /**
     * Only asks the adapter to clear when DataListIsNull returns false.
     */
    private void clearEconomicList() {
        if (!hangQingDetailRVAdapter.DataListIsNull()) {
            hangQingDetailRVAdapter.clearDataList();
        }
    }

    private Subscription subscriptionRefreshHangQing = null;

    //获取行情
    private void getEconomicList() {
        clearEconomicList();
        // Cancels any earlier request still in flight so its late reply cannot overwrite or mix
        // with this one.
        if (subscriptionRefreshHangQing != null) {
            subscriptionRefreshHangQing.unsubscribe();
        }
        subscriptionRefreshHangQing = RetrofitUtil.newObserver(JeApi.Wrapper.getEconomicList(ServerUtil.getTreeMapObject
                (getActivity(), null, null)), new NetReqObserver<HttpResult<EconomicData>>() {
            @Override
            public void onSuccess(HttpResult<EconomicData> economicDataHttpResult) {
                // Only code 200 counts as success; the progress layout is hidden here, and for any
                // other code in _onError.
                if (economicDataHttpResult.getCode() == 200) {
                    pb.setVisibility(View.INVISIBLE);
                    // A null or empty list shows the no-data layout and leaves the adapter empty,
                    // since it was cleared before the request.
                    if (economicDataHttpResult.getData().getList() == null || economicDataHttpResult.getData().getList()
                            .size() == 0) {
                        ll_nodata.setVisibility(View.VISIBLE);
                    } else {
                        ll_nodata.setVisibility(View.GONE);
                        hangQingDetailRVAdapter.setDataList(economicDataHttpResult.getData().getList(), economicDataHttpResult.getData().getNow());
                    }
                } else {
                    // A non-200 reply is turned into an Error carrying the server message, so it
                    // shares the failure path and its toast.
                    _onError(new Error(economicDataHttpResult.getMsg()));
                }
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                pb.setVisibility(View.INVISIBLE);
                ll_nodata.setVisibility(View.VISIBLE);
                Toast.makeText(MarketDataFrag.this.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getEconomicList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The list is emptied here and rebuilt by the fetch in onResume.
        clearEconomicList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending request so its callbacks do not touch the views after destruction;
        // the bus registration kept across view recreation ends here too.
        if (subscriptionRefreshHangQing != null) {
            subscriptionRefreshHangQing.unsubscribe();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
