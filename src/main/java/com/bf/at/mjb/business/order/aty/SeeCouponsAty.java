/*
 * Loads the user's coupons in one server request and shows them in a list, or shows the empty-data
 * layout instead. Setup wires the pull-down refresh layout, the adapter and a scroll listener.
 * Both initData and the refresh callback run getTicket. getTicket hides both views while the
 * request runs, then reveals one of them based on the reply. Pressing back returns a result code
 * to the caller before the activity closes.
 */
package com.bf.at.mjb.business.order.aty;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bf.at.R;
import com.bf.at.base.BaseAty;
import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.GaiLunTicket;
import com.bf.at.business.market.bean.HttpResult;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.RetrofitUtil;
import com.bf.at.business.market.util.ServerUtil;
import com.bf.at.mjb.business.order.adapter.SeeAllCouponsAdapter;

import java.util.List;

/**
 * 查看优惠券列表
 */
public class SeeCouponsAty extends BaseAty implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.mfreshLayout)
    BGARefreshLayout mfreshLayout;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    private SeeAllCouponsAdapter seeAllCouponsAdapter;
    /**
     * Result code handed to setResult on back, so the calling screen receives resultCode 2.
     */
    private static final int TAG_Refresh = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_seecoupons;
    }

    @Override
    protected void initView() {
        initRefreshLayout();
        seeAllCouponsAdapter = new SeeAllCouponsAdapter(mContext);
        listView.setAdapter(seeAllCouponsAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            // Pull-down refresh is allowed only when the list is empty on screen or its first row
            // sits flush at the top. For example, with firstVisibleItem 0 but that row's top at
            // -20, it is disabled, so dragging down scrolls the list instead of starting a
            // refresh.
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (visibleItemCount == 0) {
                    mfreshLayout.setPullDownRefreshEnable(true);
                } else if (firstVisibleItem == 0 && listView.getChildAt(0) != null && listView.getChildAt(0).getTop() == 0) {
                    mfreshLayout.setPullDownRefreshEnable(true);
                } else {
                    mfreshLayout.setPullDownRefreshEnable(false);
                }

            }
        });

    }

    @Override
    protected void initData() {
        getTicket();
    }


    private void initRefreshLayout() {
        mfreshLayout.setDelegate(this);
        // The boolean is this holder's load-more flag; false means no load-more footer, which
        // matches the delegate below returning false.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, false);
        mfreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @OnClick(R.id.back)
    public void OnClick() {
        // setResult must come before finish for the code to reach the caller.
        setResult(TAG_Refresh);
        finish();
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down refresh simply repeats the initial load.
        initData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout that no load-more is running, so no paging happens on
        // this screen.
        return false;
    }

    /**
     * 优惠券列表
     */
    private void getTicket() {
        // Both views stay hidden until the reply arrives, so a refresh blanks the screen
        // meanwhile.
        ll_nodata.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        RetrofitUtil.newObserver(JeApi.Wrapper.getGaiLunTicket(ServerUtil.getTreeMapObject(mContext, null, null)),
                new NetReqObserver<HttpResult<List<GaiLunTicket>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<GaiLunTicket>> baseReq) {
                        // The spinner is stopped here and again in _onError, so every reply path
                        // ends the refresh.
                        mfreshLayout.endRefreshing();
                        // Only code 200 counts as success; any other code goes to _onError with
                        // the server's message, which shows the empty layout and a toast.
                        if (baseReq.getCode() == 200) {
                            // A null list and an empty list are treated the same: the empty-data
                            // layout is shown.
                            if (baseReq.getData() == null || baseReq.getData().size() == 0) {
                                ll_nodata.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                seeAllCouponsAdapter.addMessage(baseReq.getData());
                                ll_nodata.setVisibility(View.GONE);
                            }

                        } else {
                            _onError(new Error(baseReq.getMsg()));
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        ll_nodata.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        mfreshLayout.endRefreshing();
                        showToast(e.getMessage());
                    }
                });
    }
}
