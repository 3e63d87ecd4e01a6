/*
 * Connects a held-order row's holder to its layout. The constructor looks up twenty-one views by
 * id, casts each to the type its holder field declares (image, text, linear or relative layout)
 * and stores it in the holder. unbind clears every one of those fields again. The adapter's
 * getView relies on these fields being filled before it writes text or attaches its click
 * listener.
 */
package com.bf.at.mjb.business.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.at.R;

public class StoreBuylistAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which marks the binding as cleared.
   */
  private StoreBuylistAdapter.ViewHolder target;

  @UiThread
  public StoreBuylistAdapter$ViewHolder_ViewBinding(StoreBuylistAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the row view, or the view there is not of
    // the given class, the call throws instead of leaving the field null, and the error names the
    // quoted field.
    target.ivUpDownPicture = Utils.findRequiredViewAsType(source, R.id.iv_UpDownPicture, "field 'ivUpDownPicture'", ImageView.class);
    target.tvProductname = Utils.findRequiredViewAsType(source, R.id.tv_productname, "field 'tvProductname'", TextView.class);
    target.tvHand = Utils.findRequiredViewAsType(source, R.id.tv_hand, "field 'tvHand'", TextView.class);
    target.tvYingkui = Utils.findRequiredViewAsType(source, R.id.tv_yingkui, "field 'tvYingkui'", TextView.class);
    target.xianjia = Utils.findRequiredViewAsType(source, R.id.xianjia, "field 'xianjia'", TextView.class);
    target.xianjiaNum = Utils.findRequiredViewAsType(source, R.id.xianjiaNum, "field 'xianjiaNum'", TextView.class);
    target.xianjiaB = Utils.findRequiredViewAsType(source, R.id.xianjiaB, "field 'xianjiaB'", TextView.class);
    target.yingkuiNum = Utils.findRequiredViewAsType(source, R.id.yingkuiNum, "field 'yingkuiNum'", TextView.class);
    target.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", LinearLayout.class);
    target.zuixinjia = Utils.findRequiredViewAsType(source, R.id.zuixinjia, "field 'zuixinjia'", TextView.class);
    target.dinggoujiaNum = Utils.findRequiredViewAsType(source, R.id.dinggoujiaNum, "field 'dinggoujiaNum'", TextView.class);
    target.zuixinjiaA = Utils.findRequiredViewAsType(source, R.id.zuixinjiaA, "field 'zuixinjiaA'", TextView.class);
    target.yinglibi = Utils.findRequiredViewAsType(source, R.id.yinglibi, "field 'yinglibi'", TextView.class);
    target.third = Utils.findRequiredViewAsType(source, R.id.third, "field 'third'", LinearLayout.class);
    target.zhiyingA = Utils.findRequiredViewAsType(source, R.id.zhiyingA, "field 'zhiyingA'", TextView.class);
    target.zhiying = Utils.findRequiredViewAsType(source, R.id.zhiying, "field 'zhiying'", TextView.class);
    target.zhisuanA = Utils.findRequiredViewAsType(source, R.id.zhisuanA, "field 'zhisuanA'", TextView.class);
    target.zhisuan = Utils.findRequiredViewAsType(source, R.id.zhisuan, "field 'zhisuan'", TextView.class);
    target.tuiding = Utils.findRequiredViewAsType(source, R.id.tuiding, "field 'tuiding'", TextView.class);
    // tuiding and tui_ding are separate ids bound to two fields whose names differ only in case, a
    // TextView and a RelativeLayout. Mixing them up changes which view the adapter's click
    // listener is attached to.
    target.tuiDing = Utils.findRequiredViewAsType(source, R.id.tui_ding, "field 'tuiDing'", RelativeLayout.class);
    target.mCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'mCoupon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreBuylistAdapter.ViewHolder target = this.target;
    // Clearing twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order.
    target.ivUpDownPicture = null;
    target.tvProductname = null;
    target.tvHand = null;
    target.tvYingkui = null;
    target.xianjia = null;
    target.xianjiaNum = null;
    target.xianjiaB = null;
    target.yingkuiNum = null;
    target.second = null;
    target.zuixinjia = null;
    target.dinggoujiaNum = null;
    target.zuixinjiaA = null;
    target.yinglibi = null;
    target.third = null;
    target.zhiyingA = null;
    target.zhiying = null;
    target.zhisuanA = null;
    target.zhisuan = null;
    target.tuiding = null;
    target.tuiDing = null;
    target.mCoupon = null;
  }
}
