/*
 * Binds an IncomeAdapter.ViewHolder to its row. The constructor looks up four TextViews by id in
 * the row view and stores them in the holder's fields, and unbind sets those fields back to null.
 * A lookup throws, with the field name in its message, if the id is missing or its view is not a
 * TextView.
 */
package com.bf.at.mjb.business.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.at.R;

public class IncomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IncomeAdapter.ViewHolder target;

  @UiThread
  public IncomeAdapter$ViewHolder_ViewBinding(IncomeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", TextView.class);
    target.mTypeNum = Utils.findRequiredViewAsType(source, R.id.typeNum, "field 'mTypeNum'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mJieyuNum = Utils.findRequiredViewAsType(source, R.id.jieyuNum, "field 'mJieyuNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mType = null;
    target.mTypeNum = null;
    target.mTime = null;
    target.mJieyuNum = null;
  }
}
