/*
 * Shows the income and expense log a page at a time. Each request carries a cursor, the date and
 * order number of the last row received, and empty strings fetch the first page. The layout's own
 * pull-down refresh is turned off. Instead, the scroll listener posts EBuyAccountRefresh events
 * saying whether the list is at its top. Loads start from a RefreshRevenueDetail event, the
 * refresh callback or load-more, and the first two reset the cursor and clear the adapter first.
 * The fragment registers with EventBus in initView and unregisters in onDestroy.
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
import com.bf.at.business.market.bean.QsyMoneyLogData;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.market.util.ServerUtil;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.mjb.business.order.adapter.IncomeAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 收入明细界面
 */
public class IncomeAndExpenditureDetailFrag extends BaseFragmentJe implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.mfreshLayout)
    BGARefreshLayout mReftrshLayout;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.listView)
    ListView mListView;

    private IncomeAdapter adapter;
    /**
     * Becomes false once a page comes back empty, which stops further load-more requests until a
     * reset.
     */
    private boolean isMore = true;
    /**
     * Paging cursor taken from the last row received; paired with indexOrderNo and sent on each
     * request.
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
        adapter = new IncomeAdapter(mActivity);
        mListView.setAdapter(adapter);

        // The check prevents a second register if initView runs again, since EventBus rejects
        // double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An event is posted on every onScroll callback. isHasfreshing is true when no
                // rows are visible or the first row's top is at 0, and false otherwise.
                if (visibleItemCount == 0) {
                    VVEvents.EBuyAccountRefresh eBuyAccountRefresh = new VVEvents.EBuyAccountRefresh();
                    eBuyAccountRefresh.isHasfreshing = true;
                    EventBus.getDefault().post(eBuyAccountRefresh);
                } else if(firstVisibleItem==0 && mListView.getChildAt(0)!=null && mListView.getChildAt(0).getTop()==0) {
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
        // true enables the load-more footer, which drives onBGARefreshLayoutBeginLoadingMore.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mActivity, true);
        mReftrshLayout.setRefreshViewHolder(refreshViewHolder);
        mReftrshLayout.setPullDownRefreshEnable(false);
    }


    /**
     * Both handlers share a name; EventBus picks one by the parameter's event type.
     */
    @Subscribe
    public void eventBusEbuyRefresh(VVEvents.ClearRevenueDetail event) {
        if (event != null) {
            adapter.clear();
        }
    }

    @Subscribe
    public void eventBusEbuyRefresh(VVEvents.RefreshRevenueDetail refreshRevenueDetail) {
        // Resets the cursor and isMore before clearing, so the fetch below asks for the first
        // page.
        if (refreshRevenueDetail != null) {
            indexDate = "";
            indexOrderNo = "";
            isMore = true;
            adapter.clear();
            getMoneyLog();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        indexDate = "";
        indexOrderNo = "";
        isMore = true;
        adapter.clear();
        getMoneyLog();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning isMore tells the layout whether a load is now running. Once an empty page sets
        // it false, later swipes return false and send no request.
        boolean loading = isMore;
        if (loading)
            getMoneyLog();

        return loading;
    }

    private void getMoneyLog() {
        // Keys and values are matched by position, so indexDate pairs with the first key.
        String[] strkey = new String[]{"indexDate", "indexOrderNo"};
        Object[] strval = new Object[]{indexDate, indexOrderNo};
        RetrofitUtil.newObserver(JeApi.Wrapper.getQsyMoneyLog(ServerUtil.getTreeMapObject(mActivity, strkey, strval)),
                new NetReqObserver<HttpResult<List<QsyMoneyLogData>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<QsyMoneyLogData>> moneyLogInfoHttpResult) {
                        // endLoadingMore runs on every reply, so the footer never stays stuck.
                        mReftrshLayout.endLoadingMore();
                        ll_nodata.setVisibility(View.GONE);
                        if (moneyLogInfoHttpResult.getCode() != 200) {
                        }
                        if (moneyLogInfoHttpResult.getCode() == 200) {
                            // An empty page ends paging. If rows are already shown, a toast says
                            // there is no more; otherwise the empty-data layout appears.
                            if (moneyLogInfoHttpResult.getData() == null || moneyLogInfoHttpResult.getData().size() == 0) {
                                isMore = false;
                                mReftrshLayout.endLoadingMore();
                                if (adapter.getDataList() != null && adapter.getDataList().size() != 0) {
                                    showToast("没有更多的收支明细");
                                } else {
                                    ll_nodata.setVisibility(View.VISIBLE);

                                }

                            } else {
                                // The cursor moves to the last row of this page. For example, with
                                // 20 rows the next request sends row 19's indexdate and ordno.
                                indexDate = moneyLogInfoHttpResult.getData().get(moneyLogInfoHttpResult.getData().size() - 1).getIndexdate();
                                indexOrderNo = moneyLogInfoHttpResult.getData().get(moneyLogInfoHttpResult.getData().size() - 1).getOrdno();
                                adapter.addAllMessage(moneyLogInfoHttpResult.getData());


                            }

                        } else {
                            // A non-200 code is handled as an error carrying the server's message.
                            _onError(new Error(moneyLogInfoHttpResult.getMsg()));
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        mReftrshLayout.endLoadingMore();
                        ll_nodata.setVisibility(View.VISIBLE);
                        // The toast is skipped only when the message equals that exact string; the
                        // empty layout is still shown.
                        if(!"令牌失效".equals(e.getMessage()))
                            Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering here stops events from reaching this fragment after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
