/*
 * Assigns the fragment's refresh layout, empty-data layout and list view by id from the given root
 * view, and clears them again in unbind. Because no click handlers are bound, unbind has no
 * listeners to remove.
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

public class IncomeAndExpenditureDetailFrag_ViewBinding implements Unbinder {
  private IncomeAndExpenditureDetailFrag target;

  @UiThread
  public IncomeAndExpenditureDetailFrag_ViewBinding(IncomeAndExpenditureDetailFrag target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view has another
    // type.
    target.mReftrshLayout = Utils.findRequiredViewAsType(source, R.id.mfreshLayout, "field 'mReftrshLayout'", BGARefreshLayout.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeAndExpenditureDetailFrag target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReftrshLayout = null;
    target.ll_nodata = null;
    target.mListView = null;
  }
}
