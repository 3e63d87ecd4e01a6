/*
 * Fills the three view fields of TranRecordsFrag by id from an inflated view, and sets them back
 * to null on unbind.
 */
package com.bf.at.mjb.business.order.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bf.at.R;

public class TranRecordsFrag_ViewBinding implements Unbinder {
  private TranRecordsFrag target;

  @UiThread
  public TranRecordsFrag_ViewBinding(TranRecordsFrag target, View source) {
    this.target = target;

    // Each lookup is required: an id missing from the layout, or a view of another type, makes
    // binding fail at once, and the quoted field name appears in that error.
    target.mReftrshLayout = Utils.findRequiredViewAsType(source, R.id.mfreshLayout, "field 'mReftrshLayout'", BGARefreshLayout.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranRecordsFrag target = this.target;
    // The target is dropped before the fields are cleared, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReftrshLayout = null;
    target.ll_nodata = null;
    target.mListView = null;
  }
}
