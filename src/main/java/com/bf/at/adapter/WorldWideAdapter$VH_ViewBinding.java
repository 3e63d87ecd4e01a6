/*
 * Fills the four view fields of a WorldWideAdapter row holder from the row layout and clears them
 * on unbind. The time and content must be TextViews and the grid a NineGridView, or the lookup
 * throws. The top view is taken as a plain View. Once unbind has run, target is null, so a second
 * call throws IllegalStateException.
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

public class WorldWideAdapter$VH_ViewBinding implements Unbinder {
  private WorldWideAdapter.VH target;

  @UiThread
  public WorldWideAdapter$VH_ViewBinding(WorldWideAdapter.VH target, View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WorldWideAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_content = null;
    target.nineGrid = null;
    target.view = null;
  }
}
