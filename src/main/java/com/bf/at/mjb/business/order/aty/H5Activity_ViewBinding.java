/*
 * Connects H5Activity to its layout. It fills three fields: the loading container, the web view
 * and the title text. It also routes back clicks to target.OnClick. unbind() nulls all three
 * fields and detaches the listener.
 */
package com.bf.at.mjb.business.order.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.at.R;

public class H5Activity_ViewBinding implements Unbinder {
  private H5Activity target;

  private View viewBack;

  @UiThread
  public H5Activity_ViewBinding(H5Activity target) {
    // Looks the views up under the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5Activity_ViewBinding(final H5Activity target, View source) {
    this.target = target;

    View view;
    // The view with id pb is bound as a LinearLayout. A layout that puts a different view type
    // there throws at this line.
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWebView'", WebView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'OnClick'");
    viewBack = view;
    // Clicks are debounced, so a double tap on back reaches OnClick once per handled click.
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
    H5Activity target = this.target;
    // Unbinding twice throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
    target.mWebView = null;
    target.mTitleTv = null;

    // Detaching the listener stops the back view from keeping the activity reachable through the
    // anonymous class.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
