/*
 * ButterKnife Unbinder for MJMainActivity. The constructors fill mBottomBar from the given view,
 * defaulting to the window's decor view, and unbind clears it once.
 */
package com.bf.at.mjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.at.R;
import com.roughike.bottombar.BottomBar;

public class MJMainActivity_ViewBinding implements Unbinder {
  private MJMainActivity target;

  @UiThread
  public MJMainActivity_ViewBinding(MJMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MJMainActivity_ViewBinding(MJMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if bottomBar is missing from source or is not a BottomBar.
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MJMainActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBar = null;
  }
}
