/*
 * Connects EnchashmentAty to its layout. The constructor stores the frame layout in the activity's
 * field and sends back clicks to target.OnClick. unbind() clears the field and the listener, and
 * can succeed only once.
 */
package com.bf.at.mjb.business.order.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.at.R;

public class EnchashmentAty_ViewBinding implements Unbinder {
  private EnchashmentAty target;

  private View viewBack;

  @UiThread
  public EnchashmentAty_ViewBinding(EnchashmentAty target) {
    // Searches the window's decor view, so the activity's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnchashmentAty_ViewBinding(final EnchashmentAty target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a FrameLayout, so a wrong layout fails at
    // bind time.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'OnClick'");
    viewBack = view;
    // The debouncing listener ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnchashmentAty target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
