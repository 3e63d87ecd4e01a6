/*
 * Binds a ProductListAdapter.ViewHolder to one product row. The constructor finds eleven views by
 * id in the row (seven TextViews, two LinearLayouts, an ImageView and an OrderValueGroup) and
 * assigns them to the holder, and unbind sets each of those fields back to null. Every lookup must
 * find a view of the stated class, or it throws with the field name in its message.
 */
package com.bf.at.mjb.business.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.at.R;
import com.bf.at.mjb.business.order.widget.OrderValueGroup;

public class ProductListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductListAdapter.ViewHolder target;

  @UiThread
  public ProductListAdapter$ViewHolder_ViewBinding(ProductListAdapter.ViewHolder target,
      View source) {
    // The target is kept only so that unbind can reach the same holder later.
    this.target = target;

    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_ProductName, "field 'tvProductName'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_CurrentPrice, "field 'tvCurrentPrice'", TextView.class);
    target.llCurrentPrice = Utils.findRequiredViewAsType(source, R.id.ll_CurrentPrice, "field 'llCurrentPrice'", LinearLayout.class);
    target.ivUpDownTip = Utils.findRequiredViewAsType(source, R.id.iv_UpDownTip, "field 'ivUpDownTip'", ImageView.class);
    target.tvUpDown = Utils.findRequiredViewAsType(source, R.id.tv_UpDown, "field 'tvUpDown'", TextView.class);
    target.tvUpDownPercent = Utils.findRequiredViewAsType(source, R.id.tv_UpDownPercent, "field 'tvUpDownPercent'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_Description, "field 'tvDescription'", TextView.class);
    target.llOpenKLine = Utils.findRequiredViewAsType(source, R.id.ll_OpenKLine, "field 'llOpenKLine'", LinearLayout.class);
    // This lookup is typed to the custom OrderValueGroup class, so the row layout must use that
    // class for rg_OrderValueGroup.
    target.rgOrderValueGroup = Utils.findRequiredViewAsType(source, R.id.rg_OrderValueGroup, "field 'rgOrderValueGroup'", OrderValueGroup.class);
    target.tvRise = Utils.findRequiredViewAsType(source, R.id.tv_rise, "field 'tvRise'", TextView.class);
    target.tvFall = Utils.findRequiredViewAsType(source, R.id.tv_fall, "field 'tvFall'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductName = null;
    target.tvCurrentPrice = null;
    target.llCurrentPrice = null;
    target.ivUpDownTip = null;
    target.tvUpDown = null;
    target.tvUpDownPercent = null;
    target.tvDescription = null;
    target.llOpenKLine = null;
    target.rgOrderValueGroup = null;
    target.tvRise = null;
    target.tvFall = null;
  }
}
