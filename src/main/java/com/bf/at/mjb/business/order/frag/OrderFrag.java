/*
 * Drives a three-panel trading screen: a segment tab switches between a product list, a list of
 * held orders and an account panel. Each panel sits in its own pull-to-refresh layout, and a
 * refresh asks OrderPresenter for that panel's data, which comes back through the IOrderView
 * callbacks. Opening a position happens in OrderPopup, filled from a BounceOrderPopup event; the
 * fields list, position and specifications pick the product variant that the price, fee, limit and
 * ticket helpers read, so they must be set before those helpers run. Closing goes through
 * UnwindPopup, opened by an Unwind event, and RefreshQuote events repaint the lists and both
 * popups from MainApplication.newResult.
 */
package com.bf.at.mjb.business.order.frag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bf.at.MainApplication;
import com.bf.at.R;
import com.bf.at.base.MVPBaseFrag;
import com.bf.at.business.market.bean.GaiLunProductList;
import com.bf.at.business.market.bean.GuoLiProducts;
import com.bf.at.business.market.bean.Info;
import com.bf.at.business.market.bean.ReserveOrderList;
import com.bf.at.business.market.bean.TicketCountList;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.mjb.business.order.adapter.AccountViewPageAdapter;
import com.bf.at.mjb.business.order.adapter.ProductListAdapter;
import com.bf.at.mjb.business.order.adapter.StoreBuylistAdapter;
import com.bf.at.mjb.business.order.aty.EnchashmentAty;
import com.bf.at.mjb.business.order.aty.RechargeAty;
import com.bf.at.mjb.business.order.aty.SeeCouponsAty;
import com.bf.at.mjb.business.order.presenter.OrderPresenter;
import com.bf.at.mjb.business.order.view.IOrderView;
import com.bf.at.mjb.business.order.widget.NoScrollViewPager;
import com.bf.at.mjb.business.order.widget.OrderPopup;
import com.bf.at.mjb.business.order.widget.UnwindPopup;
import com.bf.at.waveLoading.Wave;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

/**
 * @description: 盖伦交易页
 */

public class OrderFrag extends MVPBaseFrag<IOrderView, OrderPresenter> implements IOrderView, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * 交易tab
     */
    private static final int tBuySell = 0;
    /**
     * 订单tab
     */
    private static final int tOrder = 1;
    /**
     * 账户tab
     */
    private static final int tAccount = 2;
    /**
     * 交易记录tab
     */
    private static final int tTradingRecord = 0;
    /**
     * 收益明细tab
     */
    private static final int tRevenueDetail = 1;
    /**
     * Request code for the coupon screen started from OnClick; recharge and withdrawal use 23
     * instead.
     */
    private static final int TAG_SeeCoupons = 0;
    @BindView(R.id.ll_TopUp)
    LinearLayout mRechargeLL;
    /**
     * Each of the three panels has its own refresh layout, and all three share this fragment as
     * delegate, so onBGARefreshLayoutBeginRefreshing picks the work by the selected top tab rather
     * than by the layout that called.
     */
    @BindView(R.id.refresh_BuySell)
    BGARefreshLayout refreshBuySell;
    @BindView(R.id.refresh_Order)
    BGARefreshLayout refreshOrder;
    @BindView(R.id.refresh_Account)
    BGARefreshLayout refreshAccount;
    /**
     * 交易 页面
     */
    @BindView(R.id.rl_BuySell)
    RelativeLayout rlBuySell;
    @BindView(R.id.lv_BuySellList)
    ListView lvBuySellList;
    @BindView(R.id.tv_FailedTip)
    TextView tvFailedTip;
    /**
     * 订单 页面
     */
    @BindView(R.id.rl_Order)
    RelativeLayout rlOrder;
    /**
     * 账户 页面
     */
    @BindView(R.id.ll_Account)
    LinearLayout llAccount;
    @BindView(R.id.tv_NoOrderTip)
    TextView tvNoOrderTip;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    /**
     * Header row above lvOrderList; hideReserver hides it together with the list when there are no
     * orders.
     */
    @BindView(R.id.listviewHeader)
    View listviewHeader;
    @BindView(R.id.lv_OrderList)
    ListView lvOrderList;
    /**
     * Total profit figure written by setTotalProfit, green when the text holds a minus sign and
     * red otherwise.
     */
    @BindView(R.id.zykNum)
    TextView zongyingkui;
    @BindView(R.id.tv_Money)
    TextView tvMoney;
    @BindView(R.id.tv_CouponNum)
    TextView tvCouponNum;
    /**
     * Built once in initView; initPopupWindowListener attaches listeners to its child views, and
     * the same instance is reused for every order.
     */
    OrderPopup orderPopup;
    UnwindPopup unwindPopup;
    ProductListAdapter productListAdapter;
    /**
     * Adapter for held orders; on each quote push and in lazyLoadData its data goes to
     * mPresenter.calculateOrderList before the list is redrawn.
     */
    StoreBuylistAdapter reserveListAdapter;
    @BindView(R.id.SegmentTabLayoutTAB)
    SegmentTabLayout SegmentTabLayoutTAB;
    @BindView(R.id.slidingTab)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPage;
    /**
     * Titles in the order of tBuySell, tOrder and tAccount, so a tab index and its panel constant
     * match.
     */
    private String[] mTABTitles = new String[]{"买卖", "持仓", "资金"};
    /**
     * Animated drawable shown left of tvLoading; showLoading starts it and hideLoading stops it.
     */
    private Wave mWaveDrawable;
    /**
     * Tickets supplied by setTicketCount; while null or empty, TraverseTicketList leaves the
     * switch disabled and shows 0张.
     */
    private List<TicketCountList> ticketCountList;
    /**
     * Stksize of the selected variant, parsed by regetStkSize; resetTotalFallAndRise uses it to
     * turn points into money.
     */
    private float stkSize;
    /**
     * 现在正在购买的商品的位置
     */
    private int position;
    /**
     * 买入或者卖出 bsflag=1 买入bsflag=2 卖出
     */
    private int tradeType;
    /**
     * 当前正在购买的是组合商品中几元的商品
     */
    private int specifications;
    /**
     * Value sent as stkcode when an order is placed; resetStkCode reads it from the selected
     * variant.
     */
    private String stkcode;
    /**
     * 购买手数，默认1手
     */
    private int numAmount = 1;
    /**
     * 下限-必填 当前手数适应的下限
     */
    private String losspoints;
    /**
     * 上限-必填 当前手数适应的上限
     */
    private String profitpoints;
    /**
     * 单次最大下单限制
     */
    private int orderlimitqry;
    /**
     * 当前默认停利上限选项
     */
    private int CurrentTopPoint;
    /**
     * 当前默认停损下限选项
     */
    private int CurrentBottomPoint;
    /**
     * Formats at most one fraction digit and drops a trailing zero: 24.0 becomes "24", while 3.6
     * stays "3.6".
     */
    private DecimalFormat OneDecimal = new DecimalFormat("##.#");
    /**
     * Upper bounds for CurrentTopPoint and CurrentBottomPoint, checked by the stop-profit and
     * stop-loss increase buttons.
     */
    private int MaxTopLimit;
    private int MaxBottomLimit;
    /**
     * 判断是否使用代金券 1使用 2不使用
     */
    private String ticket = "2";
    /**
     * Integral per hand for the selected variant, set by changeIntegralBase; the popup shows
     * numAmount * Integral, or +0 while a ticket is used.
     */
    private int Integral;
    /**
     * Set from the BounceOrderPopup event and reset on dismiss; it is the key looked up in
     * MainApplication.newResult data.
     */
    private String qtecode = "";
    /**
     * Product list from the last BounceOrderPopup event;
     * list.get(position).getGuoLiProducts().get(specifications) is the variant most popup helpers
     * read, so those helpers need this list to be set.
     */
    private List<GaiLunProductList> list;
    /**
     * Green marks negative values and red positive ones, both for profit text and for the current
     * price against the hold price; nomal is used when they are equal.
     */
    @ColorInt
    private int green = Color.parseColor("#2EBA80");
    @ColorInt
    private int red = Color.parseColor("#FF4E56");
    @ColorInt
    private int nomal = Color.parseColor("#333333");
    /**
     * Held orders and index from the last Unwind event; the unwind popup's confirm button and the
     * quote refresh read the order at orderPosition.
     */
    private List<ReserveOrderList> orderList;
    private int orderPosition;
    private AccountViewPageAdapter adapter;


    /**
     * Every refresh layout calls back here, and the top tab decides which presenter request runs.
     * On the account tab the balance is fetched and the page selected in mSlidingTab is told
     * through EventBus to reload; tTradingRecord and tRevenueDetail are indices of that second tab
     * bar, not of the top one.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        switch (SegmentTabLayoutTAB.getCurrentTab()) {
            case tBuySell:
                mPresenter.getProductList();
                break;
            case tOrder:
                mPresenter.getGaiLunReserveList();
                break;
            case tAccount:
                mPresenter.getBalance();
                switch (mSlidingTab.getCurrentTab()) {
                    case tTradingRecord:
                        EventBus.getDefault().post(new VVEvents.RefreshTradingRecord());
                        break;
                    case tRevenueDetail:
                        EventBus.getDefault().post(new VVEvents.RefreshRevenueDetail());
                        break;
                }
                break;
        }
    }

    /**
     * Returns false for every layout; no panel loads more data from here.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the loading text and starts its wave animation; hideLoading reverses both steps in the
     * opposite order.
     */
    @Override
    public void showLoading() {
        tvLoading.setVisibility(View.VISIBLE);
        mWaveDrawable.start();
    }

    @Override
    public void hideLoading() {
        mWaveDrawable.stop();
        tvLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public Context getTheContext() {
        return mContext;
    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_order;
    }

    /**
     * Runs when the fragment's content is first needed. It reapplies the panel for the current top
     * tab and forces the buy/sell panel when not logged in. If quote data is present, it redraws
     * both lists, recomputing held-order figures first. It then registers for events and requests
     * the product list.
     */
    @Override
    protected void lazyLoadData() {
        defaultSelected(SegmentTabLayoutTAB.getCurrentTab());
        //未登录时默认显示交易界面
        if (!PreferencesUtils.isAuto(getActivity())) {
            SegmentTabLayoutTAB.setCurrentTab(tBuySell);
            rlOrder.setVisibility(View.INVISIBLE);
            llAccount.setVisibility(View.INVISIBLE);
            rlBuySell.setVisibility(View.VISIBLE);
        }
        if (MainApplication.newResult != null && MainApplication.newResult.getData() != null) {
            if (productListAdapter != null) {
                productListAdapter.notifyDataSetChanged();
            }
            if (reserveListAdapter != null) {
                mPresenter.calculateOrderList(reserveListAdapter.getAdapterData());
                reserveListAdapter.notifyDataSetChanged();
            }
        }
        // EventBus throws if the same subscriber registers twice, so each register here and in
        // onResume is guarded by isRegistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPresenter.getProductList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters on pause, on becoming invisible and on release, so quote and popup events stop
     * reaching hidden views; lazyLoadData or onResume registers again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void releaseData() {
        super.releaseData();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Shows the panel for the given top-tab index. The order and account panels need a login:
     * without it a toast asks to log in and the tab is set back to tBuySell, while the panels'
     * visibility is left as it was. Entering a panel also requests its data, as a pull refresh
     * would.
     */
    private void defaultSelected(int position) {
        switch (position) {
            case tBuySell:
                rlOrder.setVisibility(View.INVISIBLE);
                llAccount.setVisibility(View.INVISIBLE);
                rlBuySell.setVisibility(View.VISIBLE);
                Log.d("<Je>", "onTabSelect: ");
                break;
            case tOrder:
                if (!PreferencesUtils.isAuto(getActivity())) {
                    Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                    SegmentTabLayoutTAB.setCurrentTab(tBuySell);
                } else {
                    rlBuySell.setVisibility(View.INVISIBLE);
                    llAccount.setVisibility(View.INVISIBLE);
                    rlOrder.setVisibility(View.VISIBLE);
                    mPresenter.getGaiLunReserveList();
                }
                break;
            case tAccount:
                if (!PreferencesUtils.isAuto(getActivity())) {
                    Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                    SegmentTabLayoutTAB.setCurrentTab(tBuySell);
                } else {
                    rlBuySell.setVisibility(View.INVISIBLE);
                    rlOrder.setVisibility(View.INVISIBLE);
                    llAccount.setVisibility(View.VISIBLE);
                    mPresenter.getBalance();
                    switch (mSlidingTab.getCurrentTab()) {
                        case tTradingRecord:
                            EventBus.getDefault().post(new VVEvents.RefreshTradingRecord());
                            break;
                        case tRevenueDetail:
                            EventBus.getDefault().post(new VVEvents.RefreshRevenueDetail());
                            break;
                    }
                }
                break;
        }
    }

    @Override
    protected void initView() {
        // setCompoundDrawables draws a drawable at its own bounds, so the wave gets an 80 by 80 px
        // box before it is attached to tvLoading.
        mWaveDrawable = new Wave();
        mWaveDrawable.setBounds(0, 0, 80, 80);
        mWaveDrawable.setColor(getResources().getColor(R.color.divider_color));
        tvLoading.setCompoundDrawables(mWaveDrawable, null, null, null);

        SegmentTabLayoutTAB.setTabData(mTABTitles);
        // Tab changes go through defaultSelected; reselecting the current tab does nothing.
        SegmentTabLayoutTAB.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                defaultSelected(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        productListAdapter = new ProductListAdapter(mContext);
        lvBuySellList.setAdapter(productListAdapter);
        // Both popups are built before initPopupWindowListener runs, because it attaches listeners
        // to their child views.
        orderPopup = new OrderPopup(mActivity);
        unwindPopup = new UnwindPopup(mActivity);
        reserveListAdapter = new StoreBuylistAdapter(mContext);
        lvOrderList.setAdapter(reserveListAdapter);

        initRefreshLayout();
        initPopupWindowListener();
        lvOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // Pull-down refresh is allowed only when the list shows no rows or its first row sits
        // flush at the top, so a downward drag inside a scrolled list scrolls the list instead.
        // Example: the first row is visible but its top is at -20 px, so refresh is disabled.
        lvBuySellList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (visibleItemCount == 0) {
                    refreshBuySell.setPullDownRefreshEnable(true);
                } else if (firstVisibleItem == 0 && lvBuySellList.getChildAt(0) != null && lvBuySellList.getChildAt(0).getTop() == 0) {
                    refreshBuySell.setPullDownRefreshEnable(true);
                } else {
                    refreshBuySell.setPullDownRefreshEnable(false);

                }

            }
        });
        // Same top-of-list rule as the product list, applied to the order list's refresh layout.
        lvOrderList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (visibleItemCount == 0) {
                    refreshOrder.setPullDownRefreshEnable(true);
                } else if (firstVisibleItem == 0 && lvOrderList.getChildAt(0) != null && lvOrderList.getChildAt(0).getTop() == 0) {
                    refreshOrder.setPullDownRefreshEnable(true);
                } else {
                    refreshOrder.setPullDownRefreshEnable(false);

                }
            }
        });
        // Switching the account sub-tab clears the page being left and refreshes the one shown:
        // index 0 posts trading-record events, index 1 revenue-detail events.
        mSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        EventBus.getDefault().post(new VVEvents.ClearRevenueDetail());
                        EventBus.getDefault().post(new VVEvents.RefreshTradingRecord());
                        break;
                    case 1:
                        EventBus.getDefault().post(new VVEvents.ClearTradingRecord());
                        EventBus.getDefault().post(new VVEvents.RefreshRevenueDetail());
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        initAccountTab();
    }

    /**
     * 初始化RefreshLayout
     */
    private void initRefreshLayout() {
        // 为BGARefreshLayout 设置代理
        refreshBuySell.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), false);

        // The false passed to each BGANormalRefreshViewHolder is its load-more flag, so none of
        // the three layouts shows a load-more footer.
        refreshBuySell.setRefreshViewHolder(refreshViewHolder);
        refreshOrder.setDelegate(this);//设置代理
        //设置刷新风格
        BGANormalRefreshViewHolder orderRefreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), false);
        refreshOrder.setRefreshViewHolder(orderRefreshViewHolder);
        refreshAccount.setDelegate(this);//设置代理
        //设置刷新风格
        BGANormalRefreshViewHolder accountRefreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), false);
        refreshAccount.setRefreshViewHolder(accountRefreshViewHolder);

    }

    /**
     * Wires the controls of both popups. The handlers keep numAmount, tradeType, ticket, the stop
     * limits and the derived price, fee and integral texts in step. Most of them read the variant
     * chosen by list, position and specifications, so they only work after BounceOrderPopup has
     * filled those fields.
     */
    private void initPopupWindowListener() {
        orderPopup.tvTopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RechargeAty.class);
                startActivityForResult(intent, 23);
            }
        });
        // Rise and fall are kept as a pair by hand: choosing one unchecks the other, sets
        // tradeType (1 rise, 2 fall), tints the confirm button and restyles the variant buttons.
        orderPopup.rbRise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tradeType = 1;
                orderPopup.rbFall.setChecked(false);
                orderPopup.tvConfirm.setBackgroundColor(getResources().getColor(R.color.new_red));
                setRiseSelector();
            }
        });
        orderPopup.rbFall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tradeType = 2;
                orderPopup.rbRise.setChecked(false);
                orderPopup.tvConfirm.setBackgroundColor(getResources().getColor(R.color.new_greed));
                setFallSelector();
            }
        });
        // On the keyboard's done action an empty or "0" field is reset to 1 hand; returning false
        // lets the default done handling continue.
        orderPopup.etHandNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(orderPopup.etHandNum.getText().toString()) || orderPopup.etHandNum.getText().toString().equals("0")) {
                        numAmount = 1;
                        orderPopup.etHandNum.setText("1");
                        orderPopup.tvIntegral.setText("+" + numAmount * Integral);
                    }
                }
                return false;
            }
        });
        orderPopup.etHandNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only values from 1 to orderlimitqry update numAmount and the derived texts, while an
            // empty field shows a toast and keeps the previous numAmount. whetherUseVolume("2")
            // turns the ticket off whenever more than one hand is chosen.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(orderPopup.etHandNum.getText().toString())) {
                    showToast("输入不能为空");
                } else if (Integer.valueOf(orderPopup.etHandNum.getText().toString()) > 0 && Integer.valueOf(orderPopup.etHandNum.getText().toString()) <= orderlimitqry) {
                    numAmount = Integer.valueOf(orderPopup.etHandNum.getText().toString());
                    orderPopup.tvIntegral.setText("+" + numAmount * Integral);
                    setTotalPrice();
                    setPoundage();
                    whetherUseVolume("2");
                }
            }
        });
        // Steps the hand count down, never below 1. setText also runs afterTextChanged with the
        // same value, and the cursor is then put after the digits.
        orderPopup.tvNumReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (numAmount > 1) {
                    numAmount--;
                    orderPopup.etHandNum.setText(String.valueOf(numAmount));
                    orderPopup.tvIntegral.setText("+" + numAmount * Integral);
                    setTotalPrice();
                    setPoundage();
                    whetherUseVolume("2");
                }
                //设置光标处于文本末尾
                orderPopup.etHandNum.setSelection(orderPopup.etHandNum.getText().length());
            }
        });
        // Steps up only while below orderlimitqry, the limit read by changeMaxHandNum; for
        // example, at 10 with a limit of 10 nothing changes.
        orderPopup.tvNumIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //单次可买的最多手数
                if (numAmount < orderlimitqry) {
                    numAmount++;
                    orderPopup.etHandNum.setText(String.valueOf(numAmount));
                    orderPopup.tvIntegral.setText("+" + numAmount * Integral);
                    setTotalPrice();
                    setPoundage();
                    whetherUseVolume("2");
                }
                //设置光标处于文本末尾
                orderPopup.etHandNum.setSelection(orderPopup.etHandNum.getText().length());
            }
        });
        // Clearing qtecode on dismiss stops later quote pushes from writing into the hidden
        // popup's price.
        orderPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                qtecode = "";
            }
        });
        // The seek bar progress is what sets CurrentTopPoint; the +/- buttons change the field and
        // then set the progress, which writes the same value back here.
        orderPopup.seekbarRise.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                CurrentTopPoint = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        orderPopup.seekbarFall.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                CurrentBottomPoint = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Stop-loss steps stay within 0..MaxBottomLimit, and seekbarFall follows each step.
        orderPopup.tvStopLossReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CurrentBottomPoint > 0) {
                    CurrentBottomPoint--;
                    orderPopup.seekbarFall.setProgress(CurrentBottomPoint);
                }
            }
        });
        orderPopup.tvStopLossIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CurrentBottomPoint < MaxBottomLimit) {
                    CurrentBottomPoint++;
                    orderPopup.seekbarFall.setProgress(CurrentBottomPoint);
                }
            }
        });
        // Stop-profit steps stay within 0..MaxTopLimit, and seekbarRise follows each step.
        orderPopup.tvCheckSurplusReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CurrentTopPoint > 0) {
                    CurrentTopPoint--;
                    orderPopup.seekbarRise.setProgress(CurrentTopPoint);
                }
            }
        });
        orderPopup.tvCheckSurplusIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CurrentTopPoint < MaxTopLimit) {
                    CurrentTopPoint++;
                    orderPopup.seekbarRise.setProgress(CurrentTopPoint);
                }
            }
        });
        // Choosing a margin variant (rb1..rb4 map to specifications 0..3) rebuilds the popup for
        // that variant. specifications and numAmount change first because every later helper reads
        // them. The limit labels are written before changeLoss(0) and changeSurplus(0) pick the
        // first option, and TraverseTicketList runs last so the ticket switch is reset after the
        // prices are shown.
        orderPopup.radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        specifications = 0;
                        numAmount = 1;
                        changeMaxHandNum();
                        regetStkSize();
                        setCheckSurplus();
                        setStopLoss();
                        changeLoss(0);
                        changeSurplus(0);
                        changeIntegralBase();
                        resetStkCode();
                        setTotalPrice();
                        setPoundage();
                        TraverseTicketList();
                        break;
                    case R.id.rb2:
                        specifications = 1;
                        numAmount = 1;
                        changeMaxHandNum();
                        regetStkSize();
                        setCheckSurplus();
                        setStopLoss();
                        changeLoss(0);
                        changeSurplus(0);
                        changeIntegralBase();
                        resetStkCode();
                        setTotalPrice();
                        setPoundage();
                        TraverseTicketList();
                        break;
                    case R.id.rb3:
                        specifications = 2;
                        numAmount = 1;
                        changeMaxHandNum();
                        regetStkSize();
                        setCheckSurplus();
                        setStopLoss();
                        changeLoss(0);
                        changeSurplus(0);
                        changeIntegralBase();
                        resetStkCode();
                        setTotalPrice();
                        setPoundage();
                        TraverseTicketList();
                        break;
                    case R.id.rb4:
                        specifications = 3;
                        numAmount = 1;
                        changeMaxHandNum();
                        regetStkSize();
                        setCheckSurplus();
                        setStopLoss();
                        changeLoss(0);
                        changeSurplus(0);
                        changeIntegralBase();
                        resetStkCode();
                        setTotalPrice();
                        setPoundage();
                        TraverseTicketList();
                        break;
                }
            }
        });
        // Confirm only starts mPresenter.getGaiLunReserve; the popup stays open here, and
        // dimissOrderPop is the view call that closes it.
        orderPopup.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getGaiLunReserve();
            }
        });
        // With the ticket switch on, ticket becomes "1", the integral shows +0, total cost shows
        // ¥0 and the fee text takes the charge-on-profit wording. Turning it off restores ticket
        // "2" and the normal totals. TraverseTicketList switching it off also passes through the
        // off branch.
        orderPopup.btSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ticket = "1";
                    orderPopup.tvIntegral.setText("+0");
                    orderPopup.tvIsUse.setText("已使用");
                    setUseVolumeTotalPrice();
                    setUseVolumePoundage();
                } else {
                    ticket = "2";
                    orderPopup.tvIsUse.setText("未使用");
                    orderPopup.tvIntegral.setText("+" + numAmount * Integral);
                    setTotalPrice();
                    setPoundage();
                }
            }
        });
        // Maps the six stop-loss buttons to indices 0..5 of the variant's bottom limits.
        // changeLoss checks the button itself, which calls back here only when the selection
        // actually changes, so the chain ends after one round.
        orderPopup.rgStopLoss.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.StopLoss1:
                        changeLoss(0);
                        break;
                    case R.id.StopLoss2:
                        changeLoss(1);
                        break;
                    case R.id.StopLoss3:
                        changeLoss(2);
                        break;
                    case R.id.StopLoss4:
                        changeLoss(3);
                        break;
                    case R.id.StopLoss5:
                        changeLoss(4);
                        break;
                    case R.id.StopLoss6:
                        changeLoss(5);
                        break;
                }
            }
        });
        // Same mapping for the six stop-profit buttons and the variant's top limits.
        orderPopup.rgCheckSurplus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.CheckSurplus1:
                        changeSurplus(0);
                        break;
                    case R.id.CheckSurplus2:
                        changeSurplus(1);
                        break;
                    case R.id.CheckSurplus3:
                        changeSurplus(2);
                        break;
                    case R.id.CheckSurplus4:
                        changeSurplus(3);
                        break;
                    case R.id.CheckSurplus5:
                        changeSurplus(4);
                        break;
                    case R.id.CheckSurplus6:
                        changeSurplus(5);
                        break;
                }
            }
        });
        unwindPopup.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unwindPopup.dismiss();
            }
        });
        // Closes the order picked by the last Unwind event, identified by its hold number;
        // hideUnwindPopup is the view call that dismisses the popup afterwards.
        unwindPopup.tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.liquidate(orderList.get(orderPosition).getHoldno());
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showFailedTip() {
        tvFailedTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFailedTip() {
        tvFailedTip.setVisibility(View.GONE);
    }

    /**
     * 刷新商品列表
     *
     * @param productList
     */
    @Override
    public void refreshProductList(List<GaiLunProductList> productList) {
        productListAdapter.resetDataList(productList);
    }

    @Override
    public void showProductListView() {
        lvBuySellList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProductListView() {
        lvBuySellList.setVisibility(View.GONE);
    }

    /**
     * The balance goes into the order popup; the account panel's money is set separately by
     * setAccount.
     */
    @Override
    public void setBalance(String balance) {
        orderPopup.tvBalance.setText(balance);
    }

    /**
     * Empty-holdings state: the tip replaces both the header and the list, and showReserver swaps
     * them back.
     */
    @Override
    public void hideReserver() {
        tvNoOrderTip.setVisibility(View.VISIBLE);
        listviewHeader.setVisibility(View.GONE);
        lvOrderList.setVisibility(View.GONE);
    }

    @Override
    public void showReserver() {
        tvNoOrderTip.setVisibility(View.GONE);
        listviewHeader.setVisibility(View.VISIBLE);
        lvOrderList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReserverListView(List<ReserveOrderList> list) {
        reserveListAdapter.addAllMessage(list);
    }

    /**
     * Example: "-12.50" is shown green, while "0.00" and "3.20" are shown red.
     */
    @Override
    public void setTotalProfit(String profit) {
        zongyingkui.setText(profit);
        if (profit.contains("-")) {
            zongyingkui.setTextColor(green);
        } else {
            zongyingkui.setTextColor(red);
        }
    }

    @Override
    public void hideUnwindPopup() {
        unwindPopup.dismiss();
    }

    @Override
    public void endBuySellRefreshing() {
        refreshBuySell.endRefreshing();
    }

    @Override
    public void endOrderRefreshing() {
        refreshOrder.endRefreshing();
    }

    @Override
    public void endAccountRefreshing() {
        refreshAccount.endRefreshing();
    }

    /*  刷新     */
    @Subscribe
    public void eventBusEbuyRefresh(VVEvents.EBuyRefresh event) {
        // Any EBuyRefresh event reloads the held-orders list.
        if (event != null) {
            mPresenter.getGaiLunReserveList();
        }

    }

    //设置账户界面能否下拉刷新
    @Subscribe
    public void setRefresh(VVEvents.EBuyAccountRefresh event) {
        // Lets the account pages switch this panel's pull-down refresh on or off through an event.
        if (event != null) {
            refreshAccount.setPullDownRefreshEnable(event.isHasfreshing);
        }
    }

    //刷新盖伦交易订单及资金记录
    @Subscribe
    public void flushDingGoudJiLu(VVEvents.FlushDingGouJiLu event) {
        // Starting the account layout's refresh calls back onBGARefreshLayoutBeginRefreshing,
        // which reloads according to the selected top tab.
        refreshAccount.beginRefreshing();
    }

    /**
     * Opens the close-position popup for event.mList at event.position and fills it from the
     * current quote, which must exist in MainApplication.newResult for the order's quotecode.
     * Example for bsflag 1: quote 105, hold price 100, unit price 0.5, stksize 10 and 2 held hands
     * give (5 / 0.5) * 10 * 2 = 200.00. For bsflag 2 the price difference is reversed, giving
     * -200.00.
     */
    @Subscribe
    public void eBuyPingcang(VVEvents.Unwind event) {
        if (event != null) {
            // "####0.00" keeps two fraction digits and at least one integer digit, so 0.5 shows as
            // 0.50.
            DecimalFormat fnum = new DecimalFormat("####0.00");
            unwindPopup.showPopupWindow();
            orderList = event.mList;
            orderPosition = event.position;
            double quote = MainApplication.newResult.getData().get(orderList.get(orderPosition).getQuotecode()).getQuote();
            double holdprice = Double.valueOf(orderList.get(orderPosition).getHoldprice());
            unwindPopup.tvCurrentPrice.setText(fnum.format(quote));
            unwindPopup.tvOrderPrice.setText(fnum.format(holdprice));
            double fudongdianwei = quote - holdprice;
            if (fudongdianwei > 0) {
                unwindPopup.tvCurrentPrice.setTextColor(red);
            } else if (fudongdianwei == 0) {
                unwindPopup.tvCurrentPrice.setTextColor(nomal);
            } else {
                unwindPopup.tvCurrentPrice.setTextColor(green);
            }
        /*    当前预估盈亏=浮动点位×单点价格×持手数量
                (PS:浮动点位=当前价格-委买价格)
                (PS:浮动点位=委卖价格-当前价格)*/
            final double profit;
            if (orderList.get(orderPosition).getBsflag() == 1) {
                profit = (fudongdianwei / orderList.get(orderPosition).getUnitprice()) * orderList.get(orderPosition).getStksize() * Double.valueOf(orderList.get(orderPosition).getHoldqty());
            } else {
                profit = ((holdprice - quote) / orderList.get(orderPosition).getUnitprice()) * orderList.get(orderPosition).getStksize() * Double.valueOf(orderList.get(orderPosition).getHoldqty());
            }
            String strProfit = fnum.format(profit);
            unwindPopup.tvProfitLoss.setText(strProfit);
            if (strProfit.contains("-")) {
                unwindPopup.tvProfitLoss.setTextColor(green);
            } else {
                unwindPopup.tvProfitLoss.setTextColor(red);
            }
            // When the quote has already reached the order's profit or stop price, the popup
            // closes at once. For bsflag 1 that means a quote at or above profitprice or at or
            // below stopprice; the comparisons are reversed for other flags. Example: bsflag 1,
            // profitprice 110, stopprice 95 and quote 95 close it.
            if (orderList.get(orderPosition).getBsflag() == 1) {
                if (quote >= Double.valueOf(orderList.get(orderPosition).getProfitprice()) || quote <= Double.valueOf(orderList.get(orderPosition).getStopprice())) {
                    unwindPopup.dismiss();
                }
            } else {
                if (quote <= Double.valueOf(orderList.get(orderPosition).getProfitprice()) || quote >= Double.valueOf(orderList.get(orderPosition).getStopprice())) {
                    unwindPopup.dismiss();
                }
            }
        }
    }

    @Override
    public void setAccount(String money) {
        tvMoney.setText(money);
    }

    @Override
    public void setAccountTicketNumber(String count) {
        tvCouponNum.setText(count);
    }

    /**
     * 初始化 AccountTab
     */
    private void initAccountTab() {

        // Uses the child fragment manager because both account pages are nested inside this
        // fragment.
        AccountViewPageAdapter adapter = new AccountViewPageAdapter(getChildFragmentManager(), new TranRecordsFrag(), new IncomeAndExpenditureDetailFrag());

        mViewPage.setAdapter(adapter);
        mSlidingTab.setViewPager(mViewPage);
    }

    @Override
    public void dimissOrderPop() {
        orderPopup.dismiss();
    }


    /**
     * 下单请求的参数名
     */
    @Override
    public String[] ReserveKey() {
        // Keys pair by index with ReserveValue: stkcode, bsflag from tradeType, amount from
        // numAmount, losspoints, profitpoints, then ticket. Both arrays must change together.
        return new String[]{"stkcode", "bsflag", "amount", "losspoints", "profitpoints", "ticket"};
    }

    @Override
    public Object[] ReserveValue() {
        System.out.println("stkcode：" + stkcode + "  bsflag：" + tradeType + "  amount：" + numAmount + "  losspoints：" + losspoints + "  profitpoints：" + profitpoints + "  ticket：" + ticket);
        return new Object[]{stkcode, tradeType, numAmount, losspoints, profitpoints, ticket};
    }

    @Override
    public void setTicketCount(List<TicketCountList> ticketCountList) {
        // Only stores the tickets; the popup is updated later by TraverseTicketList, for example
        // on a ticketCount event.
        this.ticketCountList = ticketCountList;
    }

    /**
     * 遍历代金券列表
     * 有与当前保证金面额相同的代金券时可使用，否则不能使用
     */
    private void TraverseTicketList() {
        // Starts from the no-ticket state: ticket "2", switch off and disabled, integral restored.
        // It then looks for a ticket whose price string equals the selected variant's marginrate
        // string; the first match shows its count and enables the switch. Example: a ticket priced
        // "8" with count 3 and marginrate "8" gives 3张.
        orderPopup.tvVolumeNum.setText("0张");
        ticket = "2";
        orderPopup.btSwitch.setChecked(false);
        orderPopup.btSwitch.setEnabled(false);
        orderPopup.tvIsUse.setText("未使用");
        orderPopup.tvIntegral.setText("+" + numAmount * Integral);
        if (ticketCountList != null && ticketCountList.size() > 0) {
            for (int i = 0; i < ticketCountList.size(); i++) {
                if (ticketCountList.get(i).getPrice().equals(list.get(position).getGuoLiProducts().get(specifications).getMarginrate())) {
                    orderPopup.tvVolumeNum.setText(ticketCountList.get(i).getCount() + "张");
                    orderPopup.btSwitch.setEnabled(true);
                    return;
                } else {
                    orderPopup.tvVolumeNum.setText("0张");
                    orderPopup.btSwitch.setEnabled(false);
                }
            }
        }
    }

    /**
     * 刷新行情
     *
     * @param event
     */
    @Subscribe
    public void eventBusEbuyRefresh(VVEvents.RefreshQuote event) {
        // Handles each quote push: it redraws the product list, refreshes the order popup's price,
        // recomputes held orders and repeats the unwind popup figures of eBuyPingcang.
        if (productListAdapter != null) {
            productListAdapter.notifyDataSetChanged();
        }
        // qtecode is "" whenever no order popup has been opened or it was dismissed. Only a
        // non-empty code with a quote in the push updates the popup price.
        if (!qtecode.equals("")) {
            if (orderPopup.isShowing() && MainApplication.newResult.getData().get(qtecode) != null) {
                double currentprice = MainApplication.newResult.getData().get(qtecode).getQuote();
                double preprice = MainApplication.newResult.getData().get(qtecode).getyQuote();
                // chajia compares the current quote with getyQuote: above shows red, below green
                // and equal gray.
                double chajia = currentprice - preprice;
                orderPopup.tvCurrentPrice.setText(String.valueOf(currentprice));
                if (chajia > 0) {//涨幅
                    orderPopup.tvCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.red));
                } else if (chajia < 0) { //跌幅
                    orderPopup.tvCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.green));
                } else {
                    orderPopup.tvCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.gray));
                }
            }
        }
        // Held-order figures are recomputed from the new quotes before the list is redrawn.
        if (reserveListAdapter != null) {
            mPresenter.calculateOrderList(reserveListAdapter.getAdapterData());
            reserveListAdapter.notifyDataSetChanged();
        }
        // Applies the same price, profit and auto-close rules as eBuyPingcang on each push while
        // the unwind popup is open; orderList and orderPosition still hold the order that opened
        // it.
        if (unwindPopup.isShowing()) {
            DecimalFormat fnum = new DecimalFormat("####0.00");
            double quote = MainApplication.newResult.getData().get(orderList.get(orderPosition).getQuotecode()).getQuote();
            double holdprice = Double.valueOf(orderList.get(orderPosition).getHoldprice());
            unwindPopup.tvCurrentPrice.setText(fnum.format(quote));
            unwindPopup.tvOrderPrice.setText(fnum.format(holdprice));
            double fudongdianwei = quote - holdprice;
            unwindPopup.tvCurrentPrice.setTextColor(fudongdianwei > 0 ? red : fudongdianwei == 0 ? nomal : green);
        /*    当前预估盈亏=浮动点位×单点价格×持手数量
                (PS:浮动点位=当前价格-委买价格)
                (PS:浮动点位=委卖价格-当前价格)*/
            double profit;
            if (orderList.get(orderPosition).getBsflag() == 1) {
                profit = (fudongdianwei / orderList.get(orderPosition).getUnitprice()) * orderList.get(orderPosition).getStksize() * Double.valueOf(orderList.get(orderPosition).getHoldqty());
            } else {
                profit = ((holdprice - quote) / orderList.get(orderPosition).getUnitprice()) * orderList.get(orderPosition).getStksize() * Double.valueOf(orderList.get(orderPosition).getHoldqty());
            }
            String strProfit = fnum.format(profit);
            unwindPopup.tvProfitLoss.setText(strProfit);
            if (strProfit.contains("-")) {
                unwindPopup.tvProfitLoss.setTextColor(green);
            } else {
                unwindPopup.tvProfitLoss.setTextColor(red);
            }
            if (orderList.get(orderPosition).getBsflag() == 1) {
                if (quote >= Double.valueOf(orderList.get(orderPosition).getProfitprice()) || quote <= Double.valueOf(orderList.get(orderPosition).getStopprice())) {
                    unwindPopup.dismiss();
                }
            } else {
                if (quote <= Double.valueOf(orderList.get(orderPosition).getProfitprice()) || quote >= Double.valueOf(orderList.get(orderPosition).getStopprice())) {
                    unwindPopup.dismiss();
                }
            }
        }
    }

    /**
     * 点击去盖伦交易时，跳到首页
     */
    @Subscribe
    public void gotoDinggou(VVEvents.dinggoushouye event) {
        // Sets the top tab and the three panel visibilities directly, as setRadioGroupSelected
        // also does.
        if (event != null) {
            SegmentTabLayoutTAB.setCurrentTab(tBuySell);
            rlOrder.setVisibility(View.INVISIBLE);
            llAccount.setVisibility(View.INVISIBLE);
            rlBuySell.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 弹出下单窗口
     *
     * @param event
     */
    @Subscribe
    public void BounceOrderPopup(VVEvents.BounceOrderPopup event) {
        // Without a login only a toast appears. Otherwise the popup shows, and the event's list,
        // position, specifications and qtecode are stored first, because every helper after them
        // reads the chosen variant. ticket and numAmount are reset to a single hand without a
        // ticket.
        if (event != null) {
            if (!PreferencesUtils.isAuto(getActivity())) {
                showToast("请先登录");
            } else {
                orderPopup.showPopupWindow();
                list = event.list;
                position = event.position;
                specifications = event.specifications;
                qtecode = event.qtecode;
                ticket = "2";
                numAmount = 1;
                resetStkCode();
                setCheckSurplus();
                setStopLoss();
                changeLoss(0);
                changeSurplus(0);
                // The price is filled only when a quote for qtecode exists; otherwise
                // tvCurrentPrice keeps its earlier text until the next RefreshQuote.
                if (MainApplication.newResult != null && MainApplication.newResult.getData() != null && MainApplication.newResult.getData().get(qtecode) != null) {
                    double currentprice = MainApplication.newResult.getData().get(qtecode).getQuote();
                    double preprice = MainApplication.newResult.getData().get(qtecode).getyQuote();
                    double chajia = currentprice - preprice;
                    orderPopup.tvCurrentPrice.setText(String.valueOf(currentprice));
                    if (chajia > 0) {//涨幅
                        orderPopup.tvCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.red));
                    } else if (chajia < 0) { //跌幅
                        orderPopup.tvCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.green));
                    } else {
                        orderPopup.tvCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.gray));
                    }
                }
                changeIntegralBase();
                orderPopup.tvProductName.setText(list.get(position).getName());
                mPresenter.getBalance();
                regetStkSize();
                // bsflag 1 selects rise and 2 selects fall; any other value leaves tradeType and
                // the buttons as the previous order set them.
                if (event.bsflag == 1) {
                    tradeType = 1;
                    orderPopup.rbFall.setChecked(false);
                    orderPopup.rbRise.setChecked(true);
                    orderPopup.tvConfirm.setBackgroundColor(getResources().getColor(R.color.new_red));
                    setRiseSelector();
                } else if (event.bsflag == 2) {
                    tradeType = 2;
                    orderPopup.rbFall.setChecked(true);
                    orderPopup.rbRise.setChecked(false);
                    orderPopup.tvConfirm.setBackgroundColor(getResources().getColor(R.color.new_greed));
                    setFallSelector();
                }
                changeMaxHandNum();
                orderPopup.tvIntegral.setText("+" + numAmount * Integral);
                // Labels each variant button with its marginrate per hand; the product must have
                // at least as many variants as the group has buttons.
                for (int i = 0; i < orderPopup.radiogroup.getChildCount(); i++) {
                    RadioButton radioButton = (RadioButton) orderPopup.radiogroup.getChildAt(i);
                    radioButton.setText(list.get(position).getGuoLiProducts().get(i).getMarginrate() + "元/手");
                }
                // Checking the variant button fires the radiogroup listener only if the selection
                // changes; the explicit calls after the switch cover the case where that button
                // was already checked.
                switch (specifications) {
                    case 0:
                        orderPopup.radiogroup.check(R.id.rb1);
                        break;
                    case 1:
                        orderPopup.radiogroup.check(R.id.rb2);
                        break;
                    case 2:
                        orderPopup.radiogroup.check(R.id.rb3);
                        break;
                    case 3:
                        orderPopup.radiogroup.check(R.id.rb4);
                        break;
                }
                setTotalPrice();
                setPoundage();
                TraverseTicketList();
            }
        }
    }

    @Subscribe
    public void ticketCount(VVEvents.ticketCount event) {
        // Re-runs the ticket match for the open variant, which also resets the switch to off.
        if (event != null) {
            TraverseTicketList();
        }
    }

    /**
     * 购买情况下，非单手购买，不能使用代金券
     */
    private void whetherUseVolume(String tag) {
        // Tickets apply only to a single hand: with more, the switch is turned off and disabled
        // and ticket takes the given tag; with exactly one hand, the normal match decides.
        if (numAmount != 1) {
            ticket = tag;
            orderPopup.btSwitch.setChecked(false);
            orderPopup.btSwitch.setEnabled(false);
        } else {
            TraverseTicketList();
        }
    }

    private void changeIntegral() {

    }

    private void changeIntegralBase() {
        // Reads the integral per hand of the chosen variant; it must run after any change of
        // position or specifications and before tvIntegral is written.
        Integral = list.get(position).getGuoLiProducts().get(specifications).getIntgral();
    }

    /**
     * 设置做多盘主题颜色
     */
    private void setRiseSelector() {
        // Restyles every variant button with the red drawable and text colors used while rise is
        // chosen; setFallSelector does the same in green.
        for (int i = 0; i < orderPopup.radiogroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) orderPopup.radiogroup.getChildAt(i);
            radioButton.setBackgroundResource(R.drawable.type_red_selecter);
            radioButton.setTextColor(getResources().getColorStateList(R.color.text_red_selector));
        }
    }

    /**
     * 设置做空盘主题颜色
     */
    private void setFallSelector() {
        for (int i = 0; i < orderPopup.radiogroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) orderPopup.radiogroup.getChildAt(i);
            radioButton.setBackgroundResource(R.drawable.type_green_selecter);
            radioButton.setTextColor(getResources().getColorStateList(R.color.text_green_selector));
        }
    }

    /**
     * 修改单笔最大下单限制
     */
    private void changeMaxHandNum() {
        // Writes the hand count first, then reads the variant's orderlimitqry, shows it and limits
        // the field to 1..orderlimitqry with InputFilterMinMax. Example: a limit of "20" allows
        // typing 2 then 0, but a third digit is rejected because 200 is out of range.
        orderPopup.etHandNum.setText(String.valueOf(numAmount));
        orderlimitqry = Integer.valueOf(list.get(position).getGuoLiProducts().get(specifications).getOrderlimitqry());
        orderPopup.tvMaxHandNumTip.setText("(单笔最多" + list.get(position).getGuoLiProducts().get(specifications).getOrderlimitqry() + "手)");
        //设置输入框规则，只能为1-单笔最大下单限制的数字
        orderPopup.etHandNum.setFilters(new InputFilter[]{new InputFilterMinMax(1, orderlimitqry)});
        orderPopup.etHandNum.requestFocus();
        //设置光标处于文本末尾
        orderPopup.etHandNum.setSelection(orderPopup.etHandNum.getText().length());
    }

    /**
     * 选择停损下限位置
     *
     * @param position
     */
    private void changeLoss(int position) {
        // The index is both the child position in rgStopLoss and the position in getBottomLimit;
        // the parameter hides the field of the same name, hence this.position for the product.
        RadioButton rbStopLoss = (RadioButton) orderPopup.rgStopLoss.getChildAt(position);
        orderPopup.rgStopLoss.check(rbStopLoss.getId());
        losspoints = list.get(this.position).getGuoLiProducts().get(specifications).getBottomLimit().get(position);
    }

    /**
     * 选择停利上限位置
     *
     * @param position
     */
    private void changeSurplus(int position) {
        // Works like changeLoss, but for the top limits; profitpoints is the value later sent
        // under the key profitpoints.
        RadioButton rbCheckSurplus = (RadioButton) orderPopup.rgCheckSurplus.getChildAt(position);
        orderPopup.rgCheckSurplus.check(rbCheckSurplus.getId());
        profitpoints = list.get(this.position).getGuoLiProducts().get(specifications).getTopLimit().get(position);
    }

    /**
     * 通过比例设置停损下限
     */
    private void setStopLoss() {
        // Labels each stop-loss button with the matching bottom limit and a percent sign; the
        // limit list needs at least as many entries as the group has buttons.
        for (int i = 0; i < orderPopup.rgStopLoss.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) orderPopup.rgStopLoss.getChildAt(i);
            radioButton.setText(list.get(position).getGuoLiProducts().get(specifications).getBottomLimit().get(i) + "%");
        }
    }

    /**
     * 通过比例设置止盈上限
     */
    private void setCheckSurplus() {
        // Labels each stop-profit button with the matching top limit and a percent sign, under the
        // same size rule as setStopLoss.
        for (int i = 0; i < orderPopup.rgCheckSurplus.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) orderPopup.rgCheckSurplus.getChildAt(i);
            radioButton.setText(list.get(position).getGuoLiProducts().get(specifications).getTopLimit().get(i) + "%");
        }
    }

    /**
     * 设置使用代金券后，手续费
     */
    private void setUseVolumePoundage() {
        // The fee is numAmount * (openfeerate + closefeerate); for example, 2 hands with rates 1.5
        // and 1.5 show 6. Only the wording differs from setPoundage.
        float openfeerate = Float.valueOf(list.get(position).getGuoLiProducts().get(specifications).getOpenfeerate());
        float closefeerate = Float.valueOf(list.get(position).getGuoLiProducts().get(specifications).getClosefeerate());
        orderPopup.tvPoundage.setText("(盈利后收手续费" + OneDecimal.format(numAmount * (openfeerate + closefeerate)) + "元)");
    }

    /**
     * 设置使用代金券后，总成本
     */
    private void setUseVolumeTotalPrice() {
        orderPopup.tvTotalCost.setText("¥0");
    }

    /**
     * 设置手续费
     */
    private void setPoundage() {
        float openfeerate = Float.valueOf(list.get(position).getGuoLiProducts().get(specifications).getOpenfeerate());
        float closefeerate = Float.valueOf(list.get(position).getGuoLiProducts().get(specifications).getClosefeerate());
        orderPopup.tvPoundage.setText("(解约后收手续费" + OneDecimal.format(numAmount * (openfeerate + closefeerate)) + "元)");
    }

    /**
     * 设置总保证金
     */
    private void setTotalPrice() {
        // Total margin is numAmount * marginrate, formatted by OneDecimal: 3 hands at "8" show
        // ¥24.
        float UnitPrice = Float.valueOf(list.get(position).getGuoLiProducts().get(specifications).getMarginrate());
        orderPopup.tvTotalCost.setText("¥" + OneDecimal.format(numAmount * UnitPrice));
    }

    /**
     * 重新获取stkcode
     */
    private void resetStkCode() {
        stkcode = list.get(position).getGuoLiProducts().get(specifications).getStkcode();
    }

    /**
     * 重新获取stksize
     */
    private void regetStkSize() {
        // stksize is stored for resetTotalFallAndRise and shown in tvProfit.
        stkSize = Float.valueOf(list.get(position).getGuoLiProducts().get(specifications).getStksize());
        orderPopup.tvProfit.setText(String.valueOf(stkSize));
    }

    /**
     * 重新计算止损，止盈各自的费用
     */
    private void resetTotalFallAndRise() {
        // A point count of 0 means no limit. Otherwise the money is numAmount * stkSize * points:
        // 2 hands, stkSize 10 and 5 points give 100.
        if (CurrentBottomPoint == 0) {
            orderPopup.tvTotalFall.setText("止损：不限");
        } else {
            orderPopup.tvTotalFall.setText("止损：" + CurrentBottomPoint + "点(" + OneDecimal.format(numAmount * stkSize * CurrentBottomPoint) + "元)");
        }
        if (CurrentTopPoint == 0) {
            orderPopup.tvTotalRise.setText("止盈：不限");
        } else {
            orderPopup.tvTotalRise.setText("止盈：" + CurrentTopPoint + "点(" + OneDecimal.format(numAmount * stkSize * CurrentTopPoint) + "元)");
        }
    }


    /**
     * Account panel buttons; recharge and withdrawal share request code 23, while coupons use
     * TAG_SeeCoupons.
     */
    @OnClick({R.id.ll_TopUp, R.id.ll_Withdrawal, R.id.ll_SeeMyCoupons})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_TopUp:
                Intent intent = new Intent(mContext, RechargeAty.class);
                startActivityForResult(intent, 23);
                break;
            case R.id.ll_Withdrawal:
                Intent withdrawalIntent = new Intent(mContext, EnchashmentAty.class);
                startActivityForResult(withdrawalIntent, 23);
                break;
            case R.id.ll_SeeMyCoupons:
                Intent couponsIntent = new Intent(getActivity(), SeeCouponsAty.class);
                startActivityForResult(couponsIntent, TAG_SeeCoupons);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 刷新账户界面
     */
    public void updateAccount() {
        // Starting the refresh from code goes through the same delegate path as a pull.
        refreshAccount.beginRefreshing();
    }


    /**
     * 定位交易界面
     */
    public void setRadioGroupSelected() {
        // Public entry that shows the buy/sell panel the same way gotoDinggou does.
        SegmentTabLayoutTAB.setCurrentTab(tBuySell);
        rlOrder.setVisibility(View.INVISIBLE);
        llAccount.setVisibility(View.INVISIBLE);
        rlBuySell.setVisibility(View.VISIBLE);
    }

    /**
     * editText范围过滤
     */
    public class InputFilterMinMax implements InputFilter {
        /**
         * Bounds of the accepted value; isInRange accepts them in either order.
         */
        private int min;
        private int max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Parses both bounds from text; a non-number throws NumberFormatException here.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        /**
         * Accepts or rejects each edit to etHandNum: returning null keeps the typed text,
         * returning "" drops it. The candidate value is the text as it will be after the edit, the
         * new characters replacing dstart..dend. Example: text "1", typed "5" at its end, range
         * 1..10 gives 15, which is rejected.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A result that does not parse, such as empty text, also returns "". For a deletion
            // the source is already empty, so returning "" still lets the characters go: erasing
            // the only digit leaves the field empty and afterTextChanged shows its toast. Typing
            // "0" into an empty field is rejected, since 0 is below 1.
            try {
                // 编辑后的文本：新输入替换所选的部分
                String newVal = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend);
                // 将输入的字符串转换为int
                int input = Integer.parseInt(newVal);
                // 判断输入的字符串是否在设置的范围内
                if (isInRange(min, max, input)) {
                    return null;
                }
            } catch (NumberFormatException nfe) {
            }
            // 对超过范围的字符进行处理
            return "";
        }

        // 判断字符是否在有效的范围内
        private boolean isInRange(int low, int high, int input) {
            boolean isInRange;
            // Example: low 1 and high 10 accept 1..10; with the bounds swapped as (10, 1) the else
            // branch accepts the same range. When low equals high, only that one value passes.
            if (high > low) {
                isInRange = input >= low && input <= high;
            } else {
                isInRange = input >= high && input <= low;
            }
            return isInRange;
        }
    }
}
