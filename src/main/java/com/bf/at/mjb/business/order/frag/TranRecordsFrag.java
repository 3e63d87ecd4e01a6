/*
 * Shows the user's order log as a list that grows page by page. Each getOrderLog request sends the
 * cursor pair indexDate and indexOrderNo. Each non-empty page appends its records to the adapter
 * and moves the cursor to its last record. The refresh layout asks for the next page through
 * onBGARefreshLayoutBeginLoadingMore. A RefreshTradingRecord event or a begin-refreshing callback
 * resets the cursor and isMore, clears the list and fetches from the start. The fragment stays
 * subscribed to EventBus from initView until onDestroy.
 */
package com.bf.at.mjb.business.order.frag;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bf.at.R;
import com.bf.at.base.BaseFragmentJe;
import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.HttpResult;
import com.bf.at.business.market.bean.OrderLogData;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.market.util.ServerUtil;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.mjb.business.order.adapter.TranRecordsAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TranRecordsFrag extends BaseFragmentJe implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.mfreshLayout)
    BGARefreshLayout mReftrshLayout;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.listView)
    ListView mListView;
    private TranRecordsAdapter adapter;
    /**
     * Cleared by an empty page and set again by each full reload; while it is false, load-more
     * requests nothing.
     */
    private boolean isMore = true;
    /**
     * Date of the last record received, sent back as the paging cursor; cleared on each full
     * reload together with indexOrderNo.
     */
    private String indexDate = "";
    private String indexOrderNo = "";

    @Override
    protected int getLayoutId() {
        return R.layout.frag_tranrecords;
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void initView() {
        initRefreshLayout();
        // The adapter is built before the EventBus registration below, so events handled after
        // registration find it in place.
        adapter = new TranRecordsAdapter(mActivity);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
        });
        // EventBus throws if the same subscriber registers twice, so registration is guarded in
        // case initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Tells listeners whether the list is scrolled to its top (or empty), so the outer refresh may be enabled
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (visibleItemCount == 0) {
                    VVEvents.EBuyAccountRefresh eBuyAccountRefresh = new VVEvents.EBuyAccountRefresh();
                    eBuyAccountRefresh.isHasfreshing = true;
                    EventBus.getDefault().post(eBuyAccountRefresh);
                } else if (firstVisibleItem == 0 && mListView.getChildAt(0) != null && mListView.getChildAt(0).getTop() == 0) {
                    VVEvents.EBuyAccountRefresh eBuyAccountRefresh = new VVEvents.EBuyAccountRefresh();
                    eBuyAccountRefresh.isHasfreshing = true;
                    EventBus.getDefault().post(eBuyAccountRefresh);
                } else {
                    VVEvents.EBuyAccountRefresh eBuyAccountRefresh = new VVEvents.EBuyAccountRefresh();
                    eBuyAccountRefresh.isHasfreshing = false;
                    EventBus.getDefault().post(eBuyAccountRefresh);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void initRefreshLayout() {
        mReftrshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mActivity, true);
        mReftrshLayout.setRefreshViewHolder(refreshViewHolder);
        // With pull-down off, this layout is used here for loading more; full reloads arrive
        // through the events handled below.
        mReftrshLayout.setPullDownRefreshEnable(false);
    }

    /**
     * Only empties the list: the cursor and isMore keep their values, so the next load-more
     * continues after the last record fetched.
     */
    @Subscribe
    public void eventBusEbuyRefresh(VVEvents.ClearTradingRecord events) {
        if (events != null) {
            adapter.clear();
        }
    }

    /**
     * Resets the cursor and isMore before clearing, so getOrderLog asks for the first page again.
     */
    @Subscribe
    public void eventBusEbuyRefresh(VVEvents.RefreshTradingRecord events) {
        if (events != null) {
            indexDate = "";
            indexOrderNo = "";
            isMore = true;
            adapter.clear();
            getOrderLog();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        indexDate = "";
        indexOrderNo = "";
        isMore = true;
        adapter.clear();
        getOrderLog();
    }

    /**
     * The return tells the layout whether loading began: true after starting a request, false once
     * an empty page has ended paging.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean istrue = false;
        if (isMore) {
            getOrderLog();
            istrue = true;
        }
        return istrue;
    }

    private void getOrderLog() {
        String[] keys = {"indexDate", "indexOrderNo"};
        Object[] vs = {indexDate, indexOrderNo};
        RetrofitUtil.newObserver(JeApi.Wrapper.getOrderLog(ServerUtil.getTreeMapObject(mActivity, keys, vs)), new NetReqObserver<HttpResult<OrderLogData>>() {
            @Override
            public void onSuccess(HttpResult<OrderLogData> orderLogDataHttpResult) {
                // The loading footer is closed first, on every response, before the code is
                // checked.
                mReftrshLayout.endLoadingMore();
                // The no-data view is hidden up front; on success it is shown again only when a
                // page comes back empty and the adapter holds nothing.
                ll_nodata.setVisibility(View.GONE);

                if (orderLogDataHttpResult.getCode() != 200) {

                }

                if (orderLogDataHttpResult.getCode() == 200) {
                    if (orderLogDataHttpResult.getData().getList() != null && orderLogDataHttpResult.getData().getList().size() != 0) {
                        // The cursor comes from the page's last record: for a page of 20, the date
                        // and order number of item 19 are sent next.
                        indexDate = orderLogDataHttpResult.getData().getList().get(orderLogDataHttpResult.getData().getList().size() - 1).getIndexdate();
                        indexOrderNo = orderLogDataHttpResult.getData().getList().get(orderLogDataHttpResult.getData().getList().size() - 1).getOrderno();
                        adapter.addAllMessage(orderLogDataHttpResult.getData().getList());
                    } else {
                        // An empty or missing list ends paging; with records already shown this
                        // gives a toast, otherwise the no-data view.
                        isMore = false;
                        mReftrshLayout.endLoadingMore();
                        if (adapter.getDataList() != null && adapter.getDataList().size() != 0) {
                            showToast("没有更多的交易记录");
                        } else {
                            ll_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A non-200 code takes the same path as a failed request, carrying the
                    // server's message.
                    _onError(new Error(orderLogDataHttpResult.getMsg()));
                }
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                mReftrshLayout.endLoadingMore();
                // The no-data view is shown on every failure, whether or not records are already
                // in the list.
                ll_nodata.setVisibility(View.VISIBLE);
                if (e.getMessage() != null && !e.getMessage().equals("令牌失效"))
                    Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the destroyed fragment receives no more
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
}
