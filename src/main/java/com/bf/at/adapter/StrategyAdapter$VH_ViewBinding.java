/*
 * Fills the three view fields of a StrategyAdapter row holder from the row layout and clears them
 * on unbind. The content container and the date text are looked up with a type check.
 */
package com.bf.at.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.at.R;

public class StrategyAdapter$VH_ViewBinding implements Unbinder {
  private StrategyAdapter.VH target;

  @UiThread
  public StrategyAdapter$VH_ViewBinding(StrategyAdapter.VH target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_DateTime, "field 'tvDateTime'", TextView.class);
    // Plain lookup without a cast, because the field is declared as View, so any view class under
    // this id works.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyAdapter.VH target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.tvDateTime = null;
    target.view = null;
  }
}
