/*
 * Binds ChatRoomActivity's views and click handlers to a layout tree. The constructor looks up
 * each id in the source view, stores typed references in the activity's fields and attaches click
 * listeners, and unbind() clears all of them later. Six views carry listeners and are also kept in
 * this object's own fields, because unbind() must reach them to detach those listeners, including
 * the two views that have no activity field. An instance can be unbound only once, and the
 * constructor must run on the UI thread before the activity touches any bound field.
 */
package com.bf.at.business.chatroom.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.at.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class ChatRoomActivity_ViewBinding implements Unbinder {
  private ChatRoomActivity target;

  private View quanpingView;
  private View packUpView;
  private View backView;
  private View voiceView;
  private View backBView;
  private View tvView;

  @UiThread
  public ChatRoomActivity_ViewBinding(ChatRoomActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole content
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomActivity_ViewBinding(final ChatRoomActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the source tree or if the view is not
    // of the requested class; the quoted description names the field or method in that error.
    target.mRlTv = Utils.findRequiredViewAsType(source, R.id.rl_tv, "field 'mRlTv'", RelativeLayout.class);
    target.videoPlay = Utils.findRequiredViewAsType(source, R.id.VideoPlay, "field 'videoPlay'", PLVideoTextureView.class);
    view = Utils.findRequiredView(source, R.id.iv_quanping, "field 'iv_quanping' and method 'toggleFullScreen'");
    target.iv_quanping = Utils.castView(view, R.id.iv_quanping, "field 'iv_quanping'", ImageView.class);
    quanpingView = view;
    // Butter Knife's debouncing listener ignores further taps until the current one has been
    // handled, so a fast double tap runs toggleFullScreen() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleFullScreen();
      }
    });
    // Pack-up, back, voice and iv_tv all route to the same OnClick method, which receives the
    // clicked view so the activity can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.iv_packup, "field 'mPackUp' and method 'OnClick'");
    target.mPackUp = Utils.castView(view, R.id.iv_packup, "field 'mPackUp'", ImageView.class);
    packUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'mTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'mVoiceIv' and method 'OnClick'");
    target.mVoiceIv = Utils.castView(view, R.id.iv_voice, "field 'mVoiceIv'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rl_view = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rl_view'", RelativeLayout.class);
    target.rl_quote = Utils.findRequiredViewAsType(source, R.id.rl_quote, "field 'rl_quote'", RelativeLayout.class);
    target.rvHorizontalMarket = Utils.findRequiredViewAsType(source, R.id.rv_HorizontalMarket, "field 'rvHorizontalMarket'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.LoadingView, "field 'loadingView'", LinearLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    // This view and iv_tv are bound only for their click handlers and get no activity field, so
    // the local View fields are the only reference unbind() has to them.
    view = Utils.findRequiredView(source, R.id.iv_back_b, "method 'back'");
    backBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tv, "method 'OnClick'");
    tvView = view;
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
    // Because target is read and cleared first, a second unbind() hits the null check and throws
    // instead of nulling the fields of an activity whose bindings are already gone.
    ChatRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTv = null;
    target.videoPlay = null;
    target.iv_quanping = null;
    target.mPackUp = null;
    target.mTitle = null;
    target.iv_back = null;
    target.mVoiceIv = null;
    target.rl_view = null;
    target.rl_quote = null;
    target.rvHorizontalMarket = null;
    target.loadingView = null;
    target.tvLoading = null;

    // Detaching drops the anonymous listeners, which captured the activity as target, so the views
    // no longer keep it reachable.
    quanpingView.setOnClickListener(null);
    quanpingView = null;
    packUpView.setOnClickListener(null);
    packUpView = null;
    backView.setOnClickListener(null);
    backView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    backBView.setOnClickListener(null);
    backBView = null;
    tvView.setOnClickListener(null);
    tvView = null;
  }
}
