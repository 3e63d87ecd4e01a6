/*
 * Connects the five view fields of a RedPicketAdapter.ViewHolder to the views of an inflated row:
 * avatar, name, time, the ll_zuijia container and the tv_jifen text. Each must be present with the
 * expected type, or construction fails. unbind nulls the fields so the holder releases its views,
 * and calling it twice throws IllegalStateException.
 */
package com.bf.at.business.chatroom.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.at.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RedPicketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RedPicketAdapter.ViewHolder target;

  @UiThread
  public RedPicketAdapter$ViewHolder_ViewBinding(RedPicketAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_zuijia = Utils.findRequiredViewAsType(source, R.id.ll_zuijia, "field 'll_zuijia'", LinearLayout.class);
    target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPicketAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_time = null;
    target.ll_zuijia = null;
    target.tv_jifen = null;
  }
}
