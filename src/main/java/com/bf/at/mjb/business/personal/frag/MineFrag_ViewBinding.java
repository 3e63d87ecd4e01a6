/*
 * Binds MineFrag's header views into its fields and gives nine clickable views one shared handler,
 * target.onClick(View). Only ll_level is both a field and a click source; the other eight are
 * stored here solely to be detached later. unbind() first nulls the six target fields, then clears
 * each listener, and throws if it is called again.
 */
package com.bf.at.mjb.business.personal.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.at.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds MineFrag's header views and routes its nine clickable views to target.onClick; unbind()
 * reverses both.
 */
public class MineFrag_ViewBinding implements Unbinder {
  private MineFrag target;

  /**
   * Nine views kept only so unbind() can remove the listeners set in the constructor.
   */
  private View levelView;
  private View myMesView;
  private View settingView;
  private View viewProfileView;
  private View signInView;
  private View orderView;
  private View myCollectionView;
  private View opinionView;
  private View roadView;

  /**
   * There is no decor-view overload here, so the caller must pass the fragment's already-inflated
   * root as source.
   */
  @UiThread
  public MineFrag_ViewBinding(final MineFrag target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or wrong type throws here, before any listener is
    // attached.
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    // The portrait is bound as a CircleImageView from the de.hdodenhof library, so the layout must
    // use that class for this id.
    target.civPortrait = Utils.findRequiredViewAsType(source, R.id.civ_portrait, "field 'civPortrait'", CircleImageView.class);
    // One lookup serves both the llLevel field and its click listener; castView checks that it is
    // a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_level, "field 'llLevel' and method 'onClick'");
    target.llLevel = Utils.castView(view, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    levelView = view;
    // Debounced: further taps are ignored until this click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the nine listeners forwards the clicked view, so onClick has to tell the rows
        // apart by the view it receives.
        target.onClick(p0);
      }
    });
    // From here on, the views get listeners but no target field.
    view = Utils.findRequiredView(source, R.id.ll_mymes, "method 'onClick'");
    myMesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_viewprofile, "method 'onClick'");
    viewProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_signin, "method 'onClick'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onClick'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collection, "method 'onClick'");
    myCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_opinion, "method 'onClick'");
    opinionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Ninth and last clickable view; unbind() must clear it as well, or it keeps a reference to
    // the fragment.
    view = Utils.findRequiredView(source, R.id.ll_road, "method 'onClick'");
    roadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFrag target = this.target;
    // A second unbind() throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the six fields set in the constructor are nulled. The fragment must not touch them
    // after unbinding.
    target.tvLevel = null;
    target.tvName = null;
    target.tvBalance = null;
    target.tvLoading = null;
    target.civPortrait = null;
    target.llLevel = null;

    // Each listener is cleared before its stored view is dropped, which removes the anonymous
    // handlers' hold on the fragment.
    levelView.setOnClickListener(null);
    levelView = null;
    myMesView.setOnClickListener(null);
    myMesView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    viewProfileView.setOnClickListener(null);
    viewProfileView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    myCollectionView.setOnClickListener(null);
    myCollectionView = null;
    opinionView.setOnClickListener(null);
    opinionView = null;
    roadView.setOnClickListener(null);
    roadView = null;
  }
}
