/*
 * ButterKnife Unbinder for RealTimeStrategyFrag. The constructor fills the list, no-data view and
 * progress view from the source view, each required and typed, and unbind nulls them once.
 */
package com.bf.at.mjb.business.home.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.at.R;

public class RealTimeStrategyFrag_ViewBinding implements Unbinder {
  private RealTimeStrategyFrag target;

  /**
   * source must hold views with ids mRecyclerView, ll_nodata and pb of the expected types, or
   * findRequiredViewAsType throws.
   */
  @UiThread
  public RealTimeStrategyFrag_ViewBinding(RealTimeStrategyFrag target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealTimeStrategyFrag target = this.target;
    // Calling unbind after the bindings are cleared throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll_nodata = null;
    target.pb = null;
  }
}
