/*
 * ButterKnife Unbinder for HomeFrag. The constructor fills the list, no-data view, refresh layout
 * and progress view from the given view, and unbind nulls all four once.
 */
package com.bf.at.mjb.business.home.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bf.at.R;

public class HomeFrag_ViewBinding implements Unbinder {
  private HomeFrag target;

  /**
   * There is no single-argument constructor, so a source view must be given; HomeFrag binds
   * against the view it inflated in onCreateView.
   */
  @UiThread
  public HomeFrag_ViewBinding(HomeFrag target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    // The field mReftrshLayout is bound to the view with id mfreshLayout. A missing or wrongly
    // typed view makes findRequiredViewAsType throw.
    target.mReftrshLayout = Utils.findRequiredViewAsType(source, R.id.mfreshLayout, "field 'mReftrshLayout'", BGARefreshLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFrag target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll_nodata = null;
    target.mReftrshLayout = null;
    target.pb = null;
  }
}
