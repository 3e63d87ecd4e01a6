/*
 * Fills FeedBackAty's fields for the feedback text, the submit label and the loading label. It
 * also keeps the submit and back views so that unbind() can detach their listeners. The bindings
 * are made in one constructor pass, and unbind() may succeed only once.
 */
package com.bf.at.mjb.business.personal.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.at.R;

/**
 * Binds FeedBackAty's views; the submit view goes to target.onClick() and back to
 * target.onClick(View). unbind() reverses both.
 */
public class FeedBackAty_ViewBinding implements Unbinder {
  private FeedBackAty target;

  private View submitView;

  private View backView;

  @UiThread
  public FeedBackAty_ViewBinding(FeedBackAty target) {
    // Searches the window's decor view, which only works after the activity has set its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackAty_ViewBinding(final FeedBackAty target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // A single lookup serves both the tvSubmit field and the click listener. castView throws if
    // the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped here, so the submit handler cannot tell which view fired it.
        target.onClick();
      }
    });
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // Unlike submit, back passes the clicked view along, reaching the one-argument onClick.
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
    FeedBackAty target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released with the activity.
    target.etContent = null;
    target.tvSubmit = null;
    target.tvLoading = null;

    // Both stored views are needed here, since the back view has no field on the target to reach
    // it through.
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
