/*
 * Binds the four view fields of a WorldWideAdapter2 row holder to views in its inflated row, and
 * clears them again. The constructor looks up each id in the source view and fails if a required
 * view is missing or has the wrong type. After unbind, the holder no longer references those
 * views.
 */
package com.bf.at.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.at.R;
import com.lzy.ninegrid.NineGridView;

public class WorldWideAdapter2$MyHolder_ViewBinding implements Unbinder {
  private WorldWideAdapter2.MyHolder target;

  @UiThread
  public WorldWideAdapter2$MyHolder_ViewBinding(WorldWideAdapter2.MyHolder target, View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WorldWideAdapter2.MyHolder target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_content = null;
    target.nineGrid = null;
    target.view = null;
  }
}
