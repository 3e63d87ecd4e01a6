/*
 * Binds the views of RegisterAty's layout to its fields and routes clicks on six views to its
 * single OnClick method. The constructor looks up each view by id under a source view, casts it
 * where the activity keeps a typed field, and stores every clickable view in a field of its own.
 * unbind later clears those activity fields and detaches the listeners. unbind may be called once
 * per binding, and a second call throws.
 */
package com.bf.at.mjb.business.personal.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.at.R;

public class RegisterAty_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, where it is set to null; that null then marks the binding as
   * already cleared.
   */
  private RegisterAty target;

  /**
   * Kept so unbind can detach this view's listener; the back and back-to-login views have no field
   * on the activity, so these fields are the only references to them.
   */
  private View getCheckcodeView;

  private View registerAndLoginView;

  private View clauseIconView;

  private View clauseTextView;

  private View backView;

  private View backToLoginView;

  @UiThread
  public RegisterAty_ViewBinding(RegisterAty target) {
    // Uses the window's decor view as the search root, so any id inside the activity's window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterAty_ViewBinding(final RegisterAty target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same instance that gets the field also gets the
    // listener.
    View view;
    // A required lookup: ButterKnife fails with an error naming this field if the id is missing or
    // the view is not an EditText.
    target.etPhonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'etPhonenum'", EditText.class);
    target.etCheckcode = Utils.findRequiredViewAsType(source, R.id.et_checkcode, "field 'etCheckcode'", EditText.class);
    // Clickable views are found first as a plain View and then cast, because the same object must
    // serve as both the field value and the listener host.
    view = Utils.findRequiredView(source, R.id.tv_getcheckcode, "field 'tvGetcheckcode' and method 'OnClick'");
    target.tvGetcheckcode = Utils.castView(view, R.id.tv_getcheckcode, "field 'tvGetcheckcode'", TextView.class);
    getCheckcodeView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so a double tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same OnClick with the clicked view, so the activity must tell
        // the sources apart by the view's id.
        target.OnClick(p0);
      }
    });
    target.etEnterpsw = Utils.findRequiredViewAsType(source, R.id.et_enterpsw, "field 'etEnterpsw'", EditText.class);
    target.etEnterpswagain = Utils.findRequiredViewAsType(source, R.id.et_enterpswagain, "field 'etEnterpswagain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_registerandlogin, "field 'tvRegisterandlogin' and method 'OnClick'");
    target.tvRegisterandlogin = Utils.castView(view, R.id.tv_registerandlogin, "field 'tvRegisterandlogin'", TextView.class);
    registerAndLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clause, "field 'mClauseIv' and method 'OnClick'");
    target.mClauseIv = Utils.castView(view, R.id.iv_clause, "field 'mClauseIv'", ImageView.class);
    clauseIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mReadClauseTv = Utils.findRequiredViewAsType(source, R.id.tv_read_clause, "field 'mReadClauseTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clause, "field 'mClauseTv' and method 'OnClick'");
    target.mClauseTv = Utils.castView(view, R.id.tv_clause, "field 'mClauseTv'", TextView.class);
    clauseTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Bound only for its click, so the activity has no field for it and this binding holds the
    // sole reference.
    view = Utils.findRequiredView(source, R.id.back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_backtologin, "method 'OnClick'");
    backToLoginView = view;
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
    // Copied to a local before the field is cleared, so the activity's fields can still be nulled
    // below.
    RegisterAty target = this.target;
    // Guards against a second unbind, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhonenum = null;
    target.etCheckcode = null;
    target.tvGetcheckcode = null;
    target.etEnterpsw = null;
    target.etEnterpswagain = null;
    target.tvRegisterandlogin = null;
    target.tvProgress = null;
    target.llProgress = null;
    target.mClauseIv = null;
    target.mReadClauseTv = null;
    target.mClauseTv = null;

    // Each anonymous listener captures the activity, so detaching it drops the view's path back to
    // the activity after unbind.
    getCheckcodeView.setOnClickListener(null);
    getCheckcodeView = null;
    registerAndLoginView.setOnClickListener(null);
    registerAndLoginView = null;
    clauseIconView.setOnClickListener(null);
    clauseIconView = null;
    clauseTextView.setOnClickListener(null);
    clauseTextView = null;
    backView.setOnClickListener(null);
    backView = null;
    backToLoginView.setOnClickListener(null);
    backToLoginView = null;
  }
}
