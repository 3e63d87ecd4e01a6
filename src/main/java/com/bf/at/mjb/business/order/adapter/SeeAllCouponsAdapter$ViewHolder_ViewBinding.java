/*
 * Connects a coupon row's holder to its layout. The constructor finds five required TextViews in
 * the row view by id and stores each one in the matching holder field. unbind later nulls those
 * fields so the holder no longer points at the views.
 */
package com.bf.at.mjb.business.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.at.R;

public class SeeAllCouponsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SeeAllCouponsAdapter.ViewHolder target;

  @UiThread
  public SeeAllCouponsAdapter$ViewHolder_ViewBinding(SeeAllCouponsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tv_Specification, "field 'tvSpecification'", TextView.class);
    target.tvTickteName = Utils.findRequiredViewAsType(source, R.id.tv_TickteName, "field 'tvTickteName'", TextView.class);
    target.tvAvailableNum = Utils.findRequiredViewAsType(source, R.id.tv_AvailableNum, "field 'tvAvailableNum'", TextView.class);
    target.tvUseDate = Utils.findRequiredViewAsType(source, R.id.tv_UseDate, "field 'tvUseDate'", TextView.class);
    target.tvUseRange = Utils.findRequiredViewAsType(source, R.id.tv_UseRange, "field 'tvUseRange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeAllCouponsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpecification = null;
    target.tvTickteName = null;
    target.tvAvailableNum = null;
    target.tvUseDate = null;
    target.tvUseRange = null;
  }
}
