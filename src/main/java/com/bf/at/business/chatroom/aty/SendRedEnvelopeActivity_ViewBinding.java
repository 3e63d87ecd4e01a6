/*
 * Binds views from a SendRedEnvelopeActivity layout into the activity's fields with ButterKnife
 * helpers, and routes taps on two of them to the activity's click method. The one-argument
 * constructor searches the window's decor view; the two-argument one does every lookup and keeps
 * both clickable views so that unbind can later detach their listeners. unbind nulls each field it
 * set and may run only once.
 */
package com.bf.at.business.chatroom.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.at.R;

public class SendRedEnvelopeActivity_ViewBinding implements Unbinder {
  private SendRedEnvelopeActivity target;

  private View view7f0903d4;

  private View view7f09039a;

  @UiThread
  public SendRedEnvelopeActivity_ViewBinding(SendRedEnvelopeActivity target) {
    // The decor view is the search root, so the activity's content must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendRedEnvelopeActivity_ViewBinding(final SendRedEnvelopeActivity target, View source) {
    this.target = target;

    View view;
    target.iv_pingshouqi = Utils.findRequiredViewAsType(source, R.id.iv_pingshouqi, "field 'iv_pingshouqi'", ImageView.class);
    target.jifen = Utils.findRequiredViewAsType(source, R.id.jifen, "field 'jifen'", TextView.class);
    target.tv_tishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tv_tishi'", TextView.class);
    target.et_geshu = Utils.findRequiredViewAsType(source, R.id.et_geshu, "field 'et_geshu'", EditText.class);
    target.et_jifen = Utils.findRequiredViewAsType(source, R.id.et_jifen, "field 'et_jifen'", EditText.class);
    target.et_liuyan = Utils.findRequiredViewAsType(source, R.id.et_liuyan, "field 'et_liuyan'", EditText.class);
    target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
    // One lookup serves three uses: the tv_sendhongbao field, the click listener, and the
    // reference kept in view7f0903d4.
    view = Utils.findRequiredView(source, R.id.tv_sendhongbao, "field 'tv_sendhongbao' and method 'click'");
    target.tv_sendhongbao = Utils.castView(view, R.id.tv_sendhongbao, "field 'tv_sendhongbao'", TextView.class);
    view7f0903d4 = view;
    // Both listeners call the same click method, so click has to tell the views apart by the View
    // it receives; the debouncing listener ignores repeated taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_close gets only a listener and no field, so view7f09039a is the only handle unbind has on
    // it.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'click'");
    view7f09039a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendRedEnvelopeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind hits the check above and throws instead of
    // running again.
    this.target = null;

    target.iv_pingshouqi = null;
    target.jifen = null;
    target.tv_tishi = null;
    target.et_geshu = null;
    target.et_jifen = null;
    target.et_liuyan = null;
    target.tv_jifen = null;
    target.tv_sendhongbao = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    view7f0903d4.setOnClickListener(null);
    view7f0903d4 = null;
    view7f09039a.setOnClickListener(null);
    view7f09039a = null;
  }
}
