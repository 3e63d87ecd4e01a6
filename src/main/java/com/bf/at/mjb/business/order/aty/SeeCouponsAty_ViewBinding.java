/*
 * Binds SeeCouponsAty's three view fields by id and routes clicks on the back view to its OnClick.
 * unbind reverses all of this and can run only once.
 */
package com.bf.at.mjb.business.order.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bf.at.R;

public class SeeCouponsAty_ViewBinding implements Unbinder {
  private SeeCouponsAty target;

  private View viewBack;

  @UiThread
  public SeeCouponsAty_ViewBinding(SeeCouponsAty target) {
    // Uses the window's decor view as the source, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeeCouponsAty_ViewBinding(final SeeCouponsAty target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, the lookup throws. The quoted text names
    // the field in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.mfreshLayout = Utils.findRequiredViewAsType(source, R.id.mfreshLayout, "field 'mfreshLayout'", BGARefreshLayout.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'OnClick'");
    viewBack = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so back fires
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeCouponsAty target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mfreshLayout = null;
    target.ll_nodata = null;

    // Removing the listener drops its reference to the activity, so the view no longer keeps the
    // activity alive.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
