/*
 * Assigns OrderFrag's tab layouts, refresh layouts, lists, text views, pager and header by id from
 * a root view. Three views, top-up, withdrawal and see-coupons, are wired with debouncing
 * listeners that all call OrderFrag.OnClick with the clicked view. Those three views are kept in
 * fields so unbind can remove their listeners after nulling every bound field; a second unbind
 * throws.
 */
package com.bf.at.mjb.business.order.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bf.at.R;
import com.bf.at.mjb.business.order.widget.NoScrollViewPager;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.SlidingTabLayout;

public class OrderFrag_ViewBinding implements Unbinder {
  private OrderFrag target;

  /**
   * Held only so unbind can detach this view's click listener, since withdrawal and coupons have
   * no field in OrderFrag.
   */
  private View viewTopUp;

  private View viewWithdrawal;

  private View viewSeeMyCoupons;

  @UiThread
  public OrderFrag_ViewBinding(final OrderFrag target, View source) {
    this.target = target;

    View view;
    target.SegmentTabLayoutTAB = Utils.findRequiredViewAsType(source, R.id.SegmentTabLayoutTAB, "field 'SegmentTabLayoutTAB'", SegmentTabLayout.class);
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.slidingTab, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.rlBuySell = Utils.findRequiredViewAsType(source, R.id.rl_BuySell, "field 'rlBuySell'", RelativeLayout.class);
    target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rl_Order, "field 'rlOrder'", RelativeLayout.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_Account, "field 'llAccount'", LinearLayout.class);
    target.tvFailedTip = Utils.findRequiredViewAsType(source, R.id.tv_FailedTip, "field 'tvFailedTip'", TextView.class);
    target.refreshBuySell = Utils.findRequiredViewAsType(source, R.id.refresh_BuySell, "field 'refreshBuySell'", BGARefreshLayout.class);
    target.tvNoOrderTip = Utils.findRequiredViewAsType(source, R.id.tv_NoOrderTip, "field 'tvNoOrderTip'", TextView.class);
    target.refreshOrder = Utils.findRequiredViewAsType(source, R.id.refresh_Order, "field 'refreshOrder'", BGARefreshLayout.class);
    target.refreshAccount = Utils.findRequiredViewAsType(source, R.id.refresh_Account, "field 'refreshAccount'", BGARefreshLayout.class);
    target.lvBuySellList = Utils.findRequiredViewAsType(source, R.id.lv_BuySellList, "field 'lvBuySellList'", ListView.class);
    target.lvOrderList = Utils.findRequiredViewAsType(source, R.id.lv_OrderList, "field 'lvOrderList'", ListView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_Money, "field 'tvMoney'", TextView.class);
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_CouponNum, "field 'tvCouponNum'", TextView.class);
    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPage'", NoScrollViewPager.class);
    // Bound as a plain View, with no type check.
    target.listviewHeader = Utils.findRequiredView(source, R.id.listviewHeader, "field 'listviewHeader'");
    target.zongyingkui = Utils.findRequiredViewAsType(source, R.id.zykNum, "field 'zongyingkui'", TextView.class);
    // ll_TopUp is both a field and a click target: one lookup provides the view, castView checks
    // its type for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_TopUp, "field 'mRechargeLL' and method 'OnClick'");
    target.mRechargeLL = Utils.castView(view, R.id.ll_TopUp, "field 'mRechargeLL'", LinearLayout.class);
    viewTopUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners pass the clicked view, so one OnClick method serves every button.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Withdrawal, "method 'OnClick'");
    viewWithdrawal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_SeeMyCoupons, "method 'OnClick'");
    viewSeeMyCoupons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails the null check above.
    this.target = null;

    target.SegmentTabLayoutTAB = null;
    target.mSlidingTab = null;
    target.tvLoading = null;
    target.rlBuySell = null;
    target.rlOrder = null;
    target.llAccount = null;
    target.tvFailedTip = null;
    target.refreshBuySell = null;
    target.tvNoOrderTip = null;
    target.refreshOrder = null;
    target.refreshAccount = null;
    target.lvBuySellList = null;
    target.lvOrderList = null;
    target.tvMoney = null;
    target.tvCouponNum = null;
    target.mViewPage = null;
    target.listviewHeader = null;
    target.zongyingkui = null;
    target.mRechargeLL = null;

    // Detaching each listener removes its hold on the fragment before the stored view references
    // are dropped.
    viewTopUp.setOnClickListener(null);
    viewTopUp = null;
    viewWithdrawal.setOnClickListener(null);
    viewWithdrawal = null;
    viewSeeMyCoupons.setOnClickListener(null);
    viewSeeMyCoupons = null;
  }
}
