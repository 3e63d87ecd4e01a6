/*
 * Connects a MarketGridView.ViewHolder to one inflated row. The constructor looks up each of the
 * six required views by id (two images, three texts and the clickable container) and stores them
 * in the holder, and unbind releases them. findRequiredViewAsType fails, naming the quoted field,
 * when a view is absent or has another type, so the row layout must define all six ids.
 */
package com.bf.at.mjb.business.home.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.at.R;

public class MarketGridView$ViewHolder_ViewBinding implements Unbinder {
  private MarketGridView.ViewHolder target;

  @UiThread
  public MarketGridView$ViewHolder_ViewBinding(MarketGridView.ViewHolder target, View source) {
    this.target = target;

    target.iv_product_picture = Utils.findRequiredViewAsType(source, R.id.iv_product_picture, "field 'iv_product_picture'", ImageView.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_xianjia = Utils.findRequiredViewAsType(source, R.id.tv_xianjia, "field 'tv_xianjia'", TextView.class);
    target.tv_zhangdieandper = Utils.findRequiredViewAsType(source, R.id.tv_zhangdieandper, "field 'tv_zhangdieandper'", TextView.class);
    target.iv_zhangdie = Utils.findRequiredViewAsType(source, R.id.iv_zhangdie, "field 'iv_zhangdie'", ImageView.class);
    target.ll_click = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'll_click'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketGridView.ViewHolder target = this.target;
    // Unbinding works once: target is set to null right after this check, so calling unbind again
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_product_picture = null;
    target.tv_product_name = null;
    target.tv_xianjia = null;
    target.tv_zhangdieandper = null;
    target.iv_zhangdie = null;
    target.ll_click = null;
  }
}
