/*
 * Fills LoginAty's fields for the account and password inputs, the login and reset labels, the
 * avatar, the progress bar and the user name. It keeps the four clicked views in its own fields,
 * because two of them, back and register, exist nowhere on the target. unbind() nulls the seven
 * target fields, then detaches and drops the four listeners.
 */
package com.bf.at.mjb.business.personal.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.at.R;

/**
 * Binds LoginAty's views and routes its four clickable views to target.OnClick; unbind() reverses
 * both.
 */
public class LoginAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind is detected.
   */
  private LoginAty target;

  /**
   * The four stored views exist only so unbind() can remove their listeners.
   */
  private View loginView;

  private View resetPswView;

  private View backView;

  private View registerView;

  @UiThread
  public LoginAty_ViewBinding(LoginAty target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAty_ViewBinding(final LoginAty target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, so a layout
    // change shows up at bind time.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // One lookup supplies both the tvLogin field and the click target. castView checks that it is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'OnClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginView = view;
    // Debounced: further clicks are ignored until this one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners pass the clicked view p0, so one OnClick method serves every button.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resetPsw, "field 'tvResetPsw' and method 'OnClick'");
    target.tvResetPsw = Utils.castView(view, R.id.tv_resetPsw, "field 'tvResetPsw'", TextView.class);
    resetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These three views are bound as fields only, with no click handling.
    target.ivUserPicture = Utils.findRequiredViewAsType(source, R.id.iv_userPicture, "field 'ivUserPicture'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    // Back and register are looked up only to attach listeners; the target gets no field for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'OnClick'");
    registerView = view;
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
    LoginAty target = this.target;
    // Throws on a second call instead of failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.tvLogin = null;
    target.tvResetPsw = null;
    target.ivUserPicture = null;
    target.progress = null;
    target.tvUserName = null;

    // Clearing each listener stops the views from holding the activity through their anonymous
    // handlers.
    loginView.setOnClickListener(null);
    loginView = null;
    resetPswView.setOnClickListener(null);
    resetPswView = null;
    backView.setOnClickListener(null);
    backView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
