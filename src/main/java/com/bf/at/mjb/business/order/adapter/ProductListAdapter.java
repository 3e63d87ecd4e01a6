/*
 * Lists tradable products, one row per GaiLunProductList, each with a four-option selector, rise
 * and fall buttons and a price block. getView fills a row from its item and from the quote
 * snapshots held in MainApplication.newResult and preResult. It keeps the selector choice in the
 * item's checkId, so the choice survives row recycling. Tapping rise or fall posts a
 * VVEvents.BounceOrderPopup on the default EventBus for a subscriber to handle, and resetDataList
 * swaps the data and triggers a redraw.
 */
package com.bf.at.mjb.business.order.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bf.at.MainApplication;
import com.bf.at.R;
import com.bf.at.business.market.bean.GaiLunProductList;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.mjb.business.order.widget.OrderValueGroup;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductListAdapter extends BaseAdapter {
    private Context mContext;
    private List<GaiLunProductList> list;
    /**
     * fnum multiplies by 100 and keeps at most two decimals before the percent sign, so 0.05
     * prints "5%" and 0.012345 prints "1.23%".
     */
    DecimalFormat fnum = new DecimalFormat("###.##%");
    /**
     * fnum1 keeps at most four decimals and drops trailing zeros, so 2.5 prints "2.5" and
     * 12.345678 prints "12.3457".
     */
    DecimalFormat fnum1 = new DecimalFormat("#####.####");

    public ProductListAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A single holder field is shared by every call. getView reassigns it before each use, and the
     * listeners below capture position and list rather than this field.
     */
    private ViewHolder holder;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A row that is missing or has a null tag is inflated afresh; otherwise the assignment
        // inside the condition has already loaded the reused row's holder.
        if (view == null || (holder = (ViewHolder) view.getTag()) == null) {
            view = View.inflate(mContext, R.layout.item_productlist, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        if (list != null && list.size() > 0) {

            holder.tvProductName.setText(list.get(position).getName());
            holder.tvDescription.setText(list.get(position).getDescription());
            holder.rgOrderValueGroup.setTextData(list.get(position).getGuoLiProducts());
            // Detaching the listener before clearCheck and check means restoring the saved choice
            // cannot reach a listener left over from the position this recycled row showed before.
            holder.rgOrderValueGroup.setOnItemTabClickListener(null);
            holder.rgOrderValueGroup.clearCheck();
            // A checkId of 0 to 3 checks rb1 to rb4; any other value checks nothing after
            // clearCheck.
            switch (list.get(position).getCheckId()) {
                case 0:
                    holder.rgOrderValueGroup.check(R.id.rb1);
                    break;
                case 1:
                    holder.rgOrderValueGroup.check(R.id.rb2);
                    break;
                case 2:
                    holder.rgOrderValueGroup.check(R.id.rb3);
                    break;
                case 3:
                    holder.rgOrderValueGroup.check(R.id.rb4);
                    break;
                default:
                    break;
            }
            // Writes the choice back into the item by mapping rb1 to rb4 onto 0 to 3, the reverse
            // of the switch above, so the next bind of this position restores it. The captured
            // final position ties the listener to the item it was bound for.
            holder.rgOrderValueGroup.setOnItemTabClickListener(new OrderValueGroup.OnItemTabClickListener() {
                @Override
                public void onItemClick(OrderValueGroup view, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb1:
                            list.get(position).setCheckId(0);
                            break;
                        case R.id.rb2:
                            list.get(position).setCheckId(1);
                            break;
                        case R.id.rb3:
                            list.get(position).setCheckId(2);
                            break;
                        case R.id.rb4:
                            list.get(position).setCheckId(3);
                            break;
                        default:
                            break;
                    }
                }
            });

            holder.tvRise.setOnClickListener(new View.OnClickListener() {//买涨订单
                @Override
                public void onClick(View view) {
                    // The rise and fall events differ only in bsflag. specifications is read from
                    // checkId at tap time, so it reflects the latest selector choice. The event
                    // carries the adapter's own list instance, which resetDataList later clears
                    // and refills in place.
                    VVEvents.BounceOrderPopup bounceOrderPopup = new VVEvents.BounceOrderPopup();
                    bounceOrderPopup.qtecode = list.get(position).getQtecode();
                    bounceOrderPopup.specifications = list.get(position).getCheckId();
                    bounceOrderPopup.bsflag = 1;
                    bounceOrderPopup.position = position;
                    bounceOrderPopup.list = list;
                    EventBus.getDefault().post(bounceOrderPopup);
                }
            });

            holder.tvFall.setOnClickListener(new View.OnClickListener() {//买跌订单
                @Override
                public void onClick(View view) {
                    VVEvents.BounceOrderPopup bounceOrderPopup = new VVEvents.BounceOrderPopup();
                    bounceOrderPopup.qtecode = list.get(position).getQtecode();
                    bounceOrderPopup.specifications = list.get(position).getCheckId();
                    // bsflag 2 marks the fall side; every other field matches the rise event.
                    bounceOrderPopup.bsflag = 2;
                    bounceOrderPopup.position = position;
                    bounceOrderPopup.list = list;
                    EventBus.getDefault().post(bounceOrderPopup);
                }
            });

            holder.llOpenKLine.setOnClickListener(new View.OnClickListener() {//打开K线
                @Override
                public void onClick(View view) {
                    if (MainApplication.newResult != null && MainApplication.newResult.getData() != null) {
                        if (MainApplication.newResult.getData().get(list.get(position).getQtecode()) != null){
                        }
                    }
                }
            });

            // Prices are shown only when both newResult and preResult hold this qtecode; otherwise
            // these views show what a new row shows, not what the recycled row showed last.
            holder.tvCurrentPrice.setText("--");
            holder.tvCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.tvUpDown.setText("");
            holder.tvUpDownPercent.setText("");
            holder.ivUpDownTip.setImageDrawable(null);
            // Quotes are read from the shared snapshots at bind time, so a row shows a newer quote
            // only when it is bound again.
            if (MainApplication.newResult != null && MainApplication.newResult.getData() != null) {
                if (MainApplication.newResult.getData().size() != 0 && MainApplication.newResult.getData().get(list.get(position).getQtecode()) != null) {
                    if (MainApplication.preResult != null && MainApplication.preResult.getData() != null) {
                        if (MainApplication.preResult.getData().get(list.get(position).getQtecode()) != null) {
                            // The shown change compares the newest quote with the yQuote of the
                            // same newResult entry. preQuote from preResult is used only for the
                            // background flash below.
                            double currentprice = MainApplication.newResult.getData().get(list.get(position).getQtecode()).getQuote();
                            double preprice = MainApplication.newResult.getData().get(list.get(position).getQtecode()).getyQuote();
                            double chajia = currentprice - preprice;
                            double preQuote = MainApplication.preResult.getData().get(list.get(position).getQtecode()).getQuote();

                            holder.tvCurrentPrice.setText(String.valueOf(currentprice));

                            // The sign of chajia picks the arrow, colour and prefix. With
                            // currentprice 52.5 and preprice 50, chajia is 2.5, so the row shows
                            // "+2.5" and " +5%" in red with the up arrow. The negative branch gets
                            // its minus sign from the formatters themselves.
                            if (chajia > 0) {
                                Picasso.with(mContext).load(R.mipmap.iv_up).config(Bitmap.Config.RGB_565).into(holder.ivUpDownTip);
                                holder.tvCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.red));
                                holder.tvUpDown.setTextColor(mContext.getResources().getColor(R.color.red));
                                holder.tvUpDownPercent.setTextColor(mContext.getResources().getColor(R.color.red));

                                holder.tvUpDown.setText("+" + fnum1.format(chajia));//上涨差价
                                holder.tvUpDownPercent.setText(" +" + fnum.format(chajia / preprice));//涨跌幅
                            } else if (chajia < 0) {
                                Picasso.with(mContext).load(R.mipmap.iv_down).config(Bitmap.Config.RGB_565).into(holder.ivUpDownTip);
                                holder.tvCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.green));
                                holder.tvUpDown.setTextColor(mContext.getResources().getColor(R.color.green));
                                holder.tvUpDownPercent.setTextColor(mContext.getResources().getColor(R.color.green));

                                holder.tvUpDown.setText(fnum1.format(chajia));//差价
                                holder.tvUpDownPercent.setText(fnum.format(chajia / preprice));//涨跌幅
                            } else {
                                // A change of exactly zero gets the iv_white image and gray text.
                                Picasso.with(mContext).load(R.mipmap.iv_white).config(Bitmap.Config.RGB_565).into(holder.ivUpDownTip);
                                holder.tvCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.gray));
                                holder.tvUpDown.setTextColor(mContext.getResources().getColor(R.color.gray));
                                holder.tvUpDownPercent.setTextColor(mContext.getResources().getColor(R.color.gray));

                                holder.tvUpDown.setText(fnum1.format(chajia));//差价
                                holder.tvUpDownPercent.setText(fnum.format(chajia / preprice));//涨跌幅
                            }

                            // The flash compares against the preResult snapshot. A rise since then
                            // fades the background from redtouming to white over 500 ms, a fall
                            // fades from greentouming, and an unchanged quote starts no animation.
                            // ArgbEvaluator blends each colour channel separately; ofInt alone
                            // would interpolate the packed integers and pass through unrelated
                            // colours.
                            if (preQuote < currentprice) {
                                // Each flash builds a new animator and stores it in colorAnim,
                                // replacing the holder's earlier reference.
                                holder.colorAnim = ObjectAnimator.ofInt(holder.llCurrentPrice, "backgroundColor", mContext.getResources().getColor(R.color.redtouming), mContext.getResources().getColor(R.color.white));
                                holder.colorAnim.setDuration(500);
                                holder.colorAnim.setEvaluator(new ArgbEvaluator());
                                holder.colorAnim.start();
                            } else if (preQuote > currentprice) {
                                holder.colorAnim = ObjectAnimator.ofInt(holder.llCurrentPrice, "backgroundColor", mContext.getResources().getColor(R.color.greentouming), mContext.getResources().getColor(R.color.white));
                                holder.colorAnim.setDuration(500);
                                holder.colorAnim.setEvaluator(new ArgbEvaluator());
                                holder.colorAnim.start();
                            }
                        }
                    }
                }
            }
        }
        return view;
    }

    /**
     * Holds the views that ButterKnife.bind fills from the binding class, plus colorAnim for the
     * row's most recent price flash.
     */
    static class ViewHolder {
        @BindView(R.id.tv_ProductName)
        TextView tvProductName;
        @BindView(R.id.tv_CurrentPrice)
        TextView tvCurrentPrice;
        @BindView(R.id.ll_CurrentPrice)
        LinearLayout llCurrentPrice;
        @BindView(R.id.iv_UpDownTip)
        ImageView ivUpDownTip;
        @BindView(R.id.tv_UpDown)
        TextView tvUpDown;
        @BindView(R.id.tv_UpDownPercent)
        TextView tvUpDownPercent;
        @BindView(R.id.tv_Description)
        TextView tvDescription;
        @BindView(R.id.ll_OpenKLine)
        LinearLayout llOpenKLine;
        @BindView(R.id.rg_OrderValueGroup)
        OrderValueGroup rgOrderValueGroup;
        @BindView(R.id.tv_rise)
        TextView tvRise;
        @BindView(R.id.tv_fall)
        TextView tvFall;
        ValueAnimator colorAnim;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Copies the entries into the existing list instead of replacing the reference, so the list
     * carried by posted events stays the same object and sees the new contents. Because the list
     * is cleared first, only the given entries remain.
     */
    public void resetDataList(List<GaiLunProductList> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
