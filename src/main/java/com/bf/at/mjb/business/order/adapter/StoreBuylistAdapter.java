/*
 * Shows ReserveOrderList entries as list rows. Callers fill the backing list with addMessage,
 * which appends one entry, or addAllMessage, which replaces them all; both notify the list view,
 * which then calls getView for each visible position. getView reuses a recycled row through the
 * holder in its tag and writes the entry's icon, name, quantity, coupon flag, prices, profit
 * figures and percentages. It colors signed values by whether the text contains a minus sign, and
 * wires the tuiding view to post an EventBus event that carries the list and the row's position.
 */
package com.bf.at.mjb.business.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bf.at.R;
import com.bf.at.business.market.bean.ReserveOrderList;
import com.bf.at.business.market.util.VVEvents;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreBuylistAdapter extends BaseAdapter {

    private List<ReserveOrderList> mList;
    private Context mContext;

    DecimalFormat fnum2 = new DecimalFormat("####0.00");
    DecimalFormat fnum1 = new DecimalFormat("####0.0");
    DecimalFormat fnum3 = new DecimalFormat("#####%");


    /**
     * Colors for signed text. greed is used when a value contains a minus sign and red for the
     * rest. nomal is used only when the floating price is exactly "0".
     */
    @ColorInt
    private int greed = Color.parseColor("#2EBA80");
    @ColorInt
    private int nomal = Color.parseColor("#333333");
    @ColorInt
    private int red = Color.parseColor("#FF4E56");

    public StoreBuylistAdapter(Context context) {
        mContext = context;
        this.mList = new ArrayList<>();
    }

    /**
     * Appends without clearing, so adding the same order twice shows it twice.
     */
    public void addMessage(ReserveOrderList data) {
        mList.add(data);
        notifyDataSetChanged();
    }

    public void addAllMessage(List<ReserveOrderList> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();

    }

    /**
     * Empties the list without calling notifyDataSetChanged, so rows on screen stay until a later
     * add call notifies the view.
     */
    public void clearMessage() {
        mList.clear();
    }

    /**
     * Returns the backing list itself. Changes made through it reach getView only after something
     * notifies the view.
     */
    public List<ReserveOrderList> getAdapterData() {
        return mList;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || (holder = (ViewHolder) convertView.getTag()) == null) {
            // Inflated with no parent, so layout params on the row's root element are not applied
            // from the list.
            convertView = View.inflate(mContext, R.layout.store_item_buy, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final ReserveOrderList data = mList.get(position);
        if (data != null) {
            // Only a bsflag of exactly 1 picks icon_nowprice; any other value, 0 included, gets
            // icon_endprice.
            if (data.getBsflag()==1){
                holder.ivUpDownPicture.setBackgroundResource(R.mipmap.icon_nowprice);
            }else{
                holder.ivUpDownPicture.setBackgroundResource(R.mipmap.icon_endprice);
            }
            // The name text is the quote code name followed directly by the margin rate and 元,
            // with no separator. An empty name leaves whatever text the recycled view already
            // held.
            if (!TextUtils.isEmpty(data.getQuotecodeName()))
                holder.tvProductname.setText(data.getQuotecodeName()+data.getMarginrate()+"元");

            if (!TextUtils.isEmpty(String.valueOf(data.getHoldqty())))
                holder.tvHand.setText(data.getHoldqty()+"手");

            // Both branches set the coupon icon's visibility, so a recycled row never keeps the
            // icon state from another order.
            if ("Y".equals(data.getTyqflag())){
                holder.mCoupon.setVisibility(View.VISIBLE);
            }else{
                holder.mCoupon.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(data.getHoldprice())) {
                holder.xianjiaNum.setText(data.getHoldprice());
            }
            // Only the exact text "0" counts as zero. "1.5" shows "+1.5" in red, and "0.00" goes
            // to the last branch and shows "+0.00".
            if (!TextUtils.isEmpty(data.getFloalPrice())){
                holder.yingkuiNum.setText(data.getFloalPrice());
                if(data.getFloalPrice().contains("-")){
                    holder.yingkuiNum.setTextColor(greed);
                }else if(data.getFloalPrice().equals("0")){
                    holder.yingkuiNum.setTextColor(nomal);
                    holder.yingkuiNum.setText(data.getFloalPrice());
                }else{
                    holder.yingkuiNum.setTextColor(red);
                    holder.yingkuiNum.setText("+"+data.getFloalPrice());
                }

            }
            if(!TextUtils.isEmpty(data.getNewPrice())){
                holder.dinggoujiaNum.setText(data.getNewPrice());
                // The latest price is colored by the floating price's sign, not by its own.
                if(data.getFloalPrice().contains("-")){
                    holder.dinggoujiaNum.setTextColor(greed);
                }else{
                    holder.dinggoujiaNum.setTextColor(red);
                }
            }

            // Profit and profit rate each take their color from their own text: a minus anywhere
            // gives greed, otherwise red.
            if(!TextUtils.isEmpty(data.getProfit())){
                holder.tvYingkui.setText(data.getProfit());
                if(data.getProfit().contains("-")){
                    holder.tvYingkui.setTextColor(greed);
                }else{
                    holder.tvYingkui.setTextColor(red);
                }
            }

            if(!TextUtils.isEmpty(data.getProfitRate())){
                holder.yinglibi.setText(data.getProfitRate());
                if(data.getProfitRate().contains("-")){
                    holder.yinglibi.setTextColor(greed);
                }else{
                    holder.yinglibi.setTextColor(red);
                }
            }
            // The raw text gets a percent sign appended, so "5" shows "5%". An empty value empties
            // the view, so a recycled row does not keep another order's.
            if(!TextUtils.isEmpty(data.getStopLoss())){
                holder.zhisuan.setText(data.getStopLoss()+"%");
            }else{
                holder.zhisuan.setText("");
            }
            if(!TextUtils.isEmpty(data.getTargetProfit())){
                holder.zhiying.setText(data.getTargetProfit()+"%");
            }else{
                holder.zhiying.setText("");
            }




            // Each bind sets a new listener, replacing the recycled row's old one, so a click
            // posts the current position. The event carries the adapter's own list rather than a
            // copy, so a subscriber that changes it changes what this adapter shows.
            holder.tuiding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   VVEvents.Unwind unwind = new VVEvents.Unwind();
                    unwind.mList = mList;
                    unwind.position = position;
                    // Posted to the default EventBus; what follows depends on the subscribers
                    // registered for VVEvents.Unwind.
                    EventBus.getDefault().post(unwind);
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.second)
        LinearLayout second;
        @BindView(R.id.iv_UpDownPicture)
        ImageView ivUpDownPicture;
        @BindView(R.id.tv_productname)
        TextView tvProductname;
        @BindView(R.id.tv_hand)
        TextView tvHand;
        @BindView(R.id.tv_yingkui)
        TextView tvYingkui;
        @BindView(R.id.xianjia)
        TextView xianjia;
        @BindView(R.id.xianjiaNum)
        TextView xianjiaNum;
        @BindView(R.id.xianjiaB)
        TextView xianjiaB;
        @BindView(R.id.yingkuiNum)
        TextView yingkuiNum;
        @BindView(R.id.zuixinjia)
        TextView zuixinjia;
        @BindView(R.id.zuixinjiaA)
        TextView zuixinjiaA;
        @BindView(R.id.dinggoujiaNum)
        TextView dinggoujiaNum;
        @BindView(R.id.third)
        LinearLayout third;
        @BindView(R.id.zhiyingA)
        TextView zhiyingA;
        @BindView(R.id.zhiying)
        TextView zhiying;
        @BindView(R.id.zhisuanA)
        TextView zhisuanA;
        @BindView(R.id.zhisuan)
        TextView zhisuan;
        @BindView(R.id.tuiding)
        TextView tuiding;
        @BindView(R.id.tui_ding)
        RelativeLayout tuiDing;
        @BindView(R.id.yinglibi)
        TextView yinglibi;
        @BindView(R.id.iv_coupon)
        ImageView mCoupon;

        /**
         * Fills the annotated fields from the row view; any id missing from the row makes this
         * throw.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
