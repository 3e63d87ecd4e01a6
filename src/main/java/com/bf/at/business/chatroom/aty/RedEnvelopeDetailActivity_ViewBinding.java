/*
 * Binds RedEnvelopeDetailActivity's eight views into its fields and wires the view with id back to
 * its click() method, using the decor view as the default search root. unbind() clears the fields
 * and the listener, and it may run only once per instance.
 */
package com.bf.at.business.chatroom.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.at.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RedEnvelopeDetailActivity_ViewBinding implements Unbinder {
  private RedEnvelopeDetailActivity target;

  private View backView;

  @UiThread
  public RedEnvelopeDetailActivity_ViewBinding(RedEnvelopeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedEnvelopeDetailActivity_ViewBinding(final RedEnvelopeDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // If any of these ids is missing from the layout, or belongs to a different view class, the
    // lookup throws during binding.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_memeda = Utils.findRequiredViewAsType(source, R.id.tv_memeda, "field 'tv_memeda'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
    // The back view has no activity field, so backView is the only handle unbind() has for
    // removing its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedEnvelopeDetailActivity target = this.target;
    // Clearing target right after the check makes a repeated unbind() throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.tv_time = null;
    target.tv_memeda = null;
    target.tv_content = null;
    target.tv_name = null;
    target.iv_avatar = null;
    target.ll = null;
    target.tv_jifen = null;

    // Removing the listener drops the anonymous class that captured the activity, so the view no
    // longer references it.
    backView.setOnClickListener(null);
    backView = null;
  }
}
