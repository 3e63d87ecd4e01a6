/*
 * Connects a LiveMarketGridView.ViewHolder to one inflated row. The constructor looks up each of
 * the five required views by id and assigns it to the matching holder field, and unbind releases
 * them again. findRequiredViewAsType fails, naming the quoted field, when a view is absent or of
 * another type, so the row layout must contain all five ids.
 */
package com.bf.at.mjb.business.home.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.at.R;

public class LiveMarketGridView$ViewHolder_ViewBinding implements Unbinder {
  private LiveMarketGridView.ViewHolder target;

  @UiThread
  public LiveMarketGridView$ViewHolder_ViewBinding(LiveMarketGridView.ViewHolder target,
      View source) {
    this.target = target;

    target.ll_xianjia = Utils.findRequiredViewAsType(source, R.id.ll_xianjia, "field 'll_xianjia'", LinearLayout.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_xianjia = Utils.findRequiredViewAsType(source, R.id.tv_xianjia, "field 'tv_xianjia'", TextView.class);
    target.tv_zhangdieandper = Utils.findRequiredViewAsType(source, R.id.tv_zhangdieandper, "field 'tv_zhangdieandper'", TextView.class);
    target.ll_click = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'll_click'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMarketGridView.ViewHolder target = this.target;
    // Unbinding works once: target is set to null right after this check, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_xianjia = null;
    target.tv_product_name = null;
    target.tv_xianjia = null;
    target.tv_zhangdieandper = null;
    target.ll_click = null;
  }
}
