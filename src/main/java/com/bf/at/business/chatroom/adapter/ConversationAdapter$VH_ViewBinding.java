/*
 * Connects the five view fields of a ConversationAdapter.VH to the views of an inflated row. Each
 * id is looked up in the source view and must exist with the expected type, or construction fails.
 * unbind clears the fields so the holder drops its view references, and a second call throws
 * IllegalStateException because the target was already nulled.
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

public class ConversationAdapter$VH_ViewBinding implements Unbinder {
  private ConversationAdapter.VH target;

  @UiThread
  public ConversationAdapter$VH_ViewBinding(ConversationAdapter.VH target, View source) {
    this.target = target;

    target.ll_xianjia = Utils.findRequiredViewAsType(source, R.id.ll_xianjia, "field 'll_xianjia'", LinearLayout.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_xianjia = Utils.findRequiredViewAsType(source, R.id.tv_xianjia, "field 'tv_xianjia'", TextView.class);
    target.tv_zhangdieandper = Utils.findRequiredViewAsType(source, R.id.tv_zhangdieandper, "field 'tv_zhangdieandper'", TextView.class);
    target.ll_click = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'll_click'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_xianjia = null;
    target.tv_product_name = null;
    target.tv_xianjia = null;
    target.tv_zhangdieandper = null;
    target.ll_click = null;
  }
}
