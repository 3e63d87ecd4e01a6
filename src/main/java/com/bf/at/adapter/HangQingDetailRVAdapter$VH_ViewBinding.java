/*
 * Connects each view field of a HangQingDetailRVAdapter row holder to the matching view in the row
 * layout, and later releases them. The constructor looks up twelve views by id in the source view
 * and assigns them to the holder. unbind sets the same twelve fields back to null and drops its
 * reference to the holder. The holder's fields are filled only once the constructor has returned,
 * so the holder must read them after binding, as its star array does.
 */
package com.bf.at.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.at.R;
import com.bf.at.mjb.business.order.widget.SnapUpCountDownTimerView;

public class HangQingDetailRVAdapter$VH_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this object filled. It becomes null after unbind, and that is how a
   * second unbind is detected.
   */
  private HangQingDetailRVAdapter.VH target;

  @UiThread
  public HangQingDetailRVAdapter$VH_ViewBinding(HangQingDetailRVAdapter.VH target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in the message, if the id is missing from the layout or
    // the view is not of the given class. The field is never left null.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_publicDateInfo = Utils.findRequiredViewAsType(source, R.id.tv_publicDateInfo, "field 'tv_publicDateInfo'", TextView.class);
    target.ll_datafenxi = Utils.findRequiredViewAsType(source, R.id.ll_datafenxi, "field 'll_datafenxi'", LinearLayout.class);
    // The view is cast to the app's own countdown widget, so the layout must declare that class
    // under this id.
    target.RushBuyCountDownTimerView = Utils.findRequiredViewAsType(source, R.id.RushBuyCountDownTimerView, "field 'RushBuyCountDownTimerView'", SnapUpCountDownTimerView.class);
    target.iv_star1 = Utils.findRequiredViewAsType(source, R.id.iv_star1, "field 'iv_star1'", ImageView.class);
    target.iv_star2 = Utils.findRequiredViewAsType(source, R.id.iv_star2, "field 'iv_star2'", ImageView.class);
    target.iv_star3 = Utils.findRequiredViewAsType(source, R.id.iv_star3, "field 'iv_star3'", ImageView.class);
    target.iv_star4 = Utils.findRequiredViewAsType(source, R.id.iv_star4, "field 'iv_star4'", ImageView.class);
    target.iv_star5 = Utils.findRequiredViewAsType(source, R.id.iv_star5, "field 'iv_star5'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HangQingDetailRVAdapter.VH target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops holding the holder even though its fields
    // are reset below.
    this.target = null;

    target.iv_icon = null;
    target.tv_title = null;
    target.tv_status = null;
    target.tv_description = null;
    target.tv_publicDateInfo = null;
    target.ll_datafenxi = null;
    target.RushBuyCountDownTimerView = null;
    target.iv_star1 = null;
    target.iv_star2 = null;
    target.iv_star3 = null;
    target.iv_star4 = null;
    target.iv_star5 = null;
  }
}
