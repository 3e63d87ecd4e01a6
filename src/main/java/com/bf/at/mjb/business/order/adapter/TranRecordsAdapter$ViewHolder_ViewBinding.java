/*
 * Connects each view field of a TranRecordsAdapter row holder to the matching widget inside a row
 * view, and later drops those references. The constructor looks up every view by id with a
 * type-checked required lookup, so a row layout that lacks one of these ids, or holds a widget of
 * another type under it, fails at bind time. unbind may run only once, because it clears the
 * stored holder and throws on a second call.
 */
package com.bf.at.mjb.business.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.at.R;

public class TranRecordsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TranRecordsAdapter.ViewHolder target;

  @UiThread
  public TranRecordsAdapter$ViewHolder_ViewBinding(TranRecordsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The id tv_type must hold an ImageView here; the lookup checks the widget's type as well as
    // its presence.
    target.mType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mType'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'mCoupon'", ImageView.class);
    target.mProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'mProfit'", TextView.class);
    target.mShaiDan = Utils.findRequiredViewAsType(source, R.id.tv_sd, "field 'mShaiDan'", TextView.class);
    target.mShaiDanLL = Utils.findRequiredViewAsType(source, R.id.ll_shaidan, "field 'mShaiDanLL'", RelativeLayout.class);
    target.mIntegralLL = Utils.findRequiredViewAsType(source, R.id.ll_integral, "field 'mIntegralLL'", LinearLayout.class);
    target.mIntegralTv = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mIntegralTv'", TextView.class);
    target.mHandTv = Utils.findRequiredViewAsType(source, R.id.tv_hand, "field 'mHandTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranRecordsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder before nulling the fields is what makes any later unbind hit the
    // check above.
    this.target = null;

    target.mType = null;
    target.mName = null;
    target.mTime = null;
    target.mCoupon = null;
    target.mProfit = null;
    target.mShaiDan = null;
    target.mShaiDanLL = null;
    target.mIntegralLL = null;
    target.mIntegralTv = null;
    target.mHandTv = null;
  }
}
