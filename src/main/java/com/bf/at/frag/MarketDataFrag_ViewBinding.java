/*
 * Binds the recycler, no-data and progress fields of MarketDataFrag to views found by id in the
 * inflated layout; unbind clears them and can be called only once.
 */
package com.bf.at.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.at.R;

public class MarketDataFrag_ViewBinding implements Unbinder {
  private MarketDataFrag target;

  @UiThread
  public MarketDataFrag_ViewBinding(MarketDataFrag target, View source) {
    this.target = target;

    // Throws if a view is missing from the layout or is not of the requested type, with the field
    // name in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketDataFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.mRecyclerView = null;
    target.ll_nodata = null;
    target.pb = null;
  }
}
