/*
 * Binds ForgotPswAty's views with ButterKnife. It looks up each required view by id under the
 * source view and stores it in the activity's fields. It also attaches a debouncing click listener
 * that calls the activity's OnClick to the code button, the confirm button and the back view.
 * unbind reverses this by clearing those fields and listeners.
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

public class ForgotPswAty_ViewBinding implements Unbinder {
  private ForgotPswAty target;

  private View getCheckcodeView;
  private View confirmView;
  private View backView;

  @UiThread
  public ForgotPswAty_ViewBinding(ForgotPswAty target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPswAty_ViewBinding(final ForgotPswAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.etPhonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'etPhonenum'", EditText.class);
    target.etCheckcode = Utils.findRequiredViewAsType(source, R.id.et_checkcode, "field 'etCheckcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getcheckcode, "field 'tvGetcheckcode' and method 'OnClick'");
    target.tvGetcheckcode = Utils.castView(view, R.id.tv_getcheckcode, "field 'tvGetcheckcode'", TextView.class);
    // The three clickable views are kept here so unbind can remove their listeners.
    getCheckcodeView = view;
    // All three listeners call the same OnClick, which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.etResetpsw = Utils.findRequiredViewAsType(source, R.id.et_resetpsw, "field 'etResetpsw'", EditText.class);
    target.etResetpswagain = Utils.findRequiredViewAsType(source, R.id.et_resetpswagain, "field 'etResetpswagain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'OnClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // The back view has no field in the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPswAty target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhonenum = null;
    target.etCheckcode = null;
    target.tvGetcheckcode = null;
    target.etResetpsw = null;
    target.etResetpswagain = null;
    target.tvConfirm = null;

    // Removing the listeners drops their references back to the activity.
    getCheckcodeView.setOnClickListener(null);
    getCheckcodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
