/*
 * Supplies list rows for order log entries. Callers fill or empty the backing list through the add
 * and clear methods, each of which asks the list to redraw, and getView turns one entry into a row
 * inflated from item_order_log. Rows are recycled through a ViewHolder kept in the view's tag.
 * Each row shows an icon chosen by bsflag, a name with a per-lot figure, a lot count, a coupon
 * badge, a close time, a colored profit, and a share or integral area chosen by the entry's
 * show-order type.
 */
package com.bf.at.mjb.business.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.bf.at.business.market.bean.OrderLogInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TranRecordsAdapter extends BaseAdapter{
    private List<OrderLogInfo> mList;
    private Context mContext;
    private Activity mActivity;
    /**
     * Formats with no decimal places and at least one digit, e.g. 1234.6 becomes "1235" and 0.4
     * becomes "0".
     */
    DecimalFormat fnum = new DecimalFormat("####0");


    public TranRecordsAdapter(Context context) {
        // The cast requires an Activity; any other kind of Context throws ClassCastException here.
        mActivity = (Activity) context;
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Appends to the existing entries rather than replacing them, then redraws.
     */
    public void addAllMessage(List<OrderLogInfo> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void addAllMessage(OrderLogInfo data) {
        mList.add(data);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; direct changes show only after a later
     * notifyDataSetChanged.
     */
    public List<OrderLogInfo> getDataList() {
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
        // The position doubles as the id, so ids shift whenever entries are added before a row or
        // the list is cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row is reused only when its tag holds a holder; the assignment inside the
        // condition fetches that holder in the same test.
        if (convertView == null || (holder = (ViewHolder) convertView.getTag()) == null) {
            convertView = View.inflate(mContext, R.layout.item_order_log, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        OrderLogInfo data = mList.get(position);

        if (data != null) {
            // Integer.valueOf throws on a null or non-numeric bsflag; 2 picks the now-price icon
            // and any other number the end-price icon.
            if (Integer.valueOf(data.getBsflag()) == 2) {
                holder.mType.setImageResource(R.mipmap.icon_nowprice);
            } else {
                holder.mType.setImageResource(R.mipmap.icon_endprice);
            }
            //规格
            Double totalPrice = Double.valueOf(data.getHoldmargin());
            Double aQty = Double.valueOf(data.getOrderqty());
            // The per-lot figure is margin divided by lot count, e.g. "500" / "5" gives 100.0, so
            // the name reads name + "100" + 元. A count of "0" yields Infinity or NaN, and a null
            // or non-numeric string throws before this point.
            double guiGe = totalPrice / aQty;
            if (!TextUtils.isEmpty(data.getQuotecodeName())) {
                holder.mName.setText(data.getQuotecodeName() + fnum.format(guiGe) + "元");

            } else {
                holder.mName.setText("");
            }

            if(!TextUtils.isEmpty(data.getOrderqty())){
                holder.mHandTv.setText(data.getOrderqty() + "手");
            }

            if ("Y".equals(data.getTyqflag())) {
                holder.mCoupon.setVisibility(View.VISIBLE);
            } else {
                holder.mCoupon.setVisibility(View.GONE);
            }
            //返回时间
            if (!TextUtils.isEmpty(data.getClosetime())) {
                holder.mTime.setText(data.getClosetime());
            } else {
                holder.mTime.setText("");
            }
            //返回盈亏
            if (!TextUtils.isEmpty(data.getCloseprofit())) {
                // The sign picks the color: any "-" gives green text as is, exactly "0.00" gives
                // gray with no sign, and anything else gets a leading "+" in red, e.g. "12.50"
                // shows as "+12.50". Another spelling of zero, such as "0", takes the red branch.
                if (data.getCloseprofit().contains("-")) {
                    holder.mProfit.setText(data.getCloseprofit());
                    holder.mProfit.setTextColor(Color.parseColor("#2EBA80"));
                } else if(data.getCloseprofit().equals("0.00")){
                    holder.mProfit.setText(data.getCloseprofit());
                    holder.mProfit.setTextColor(Color.parseColor("#333333"));

                }else{
                    holder.mProfit.setText("+"+data.getCloseprofit());
                    holder.mProfit.setTextColor(Color.parseColor("#FF4E56"));
                }
            } else {
                holder.mProfit.setText("");
            }

            holder.mShaiDan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // Type 0 shows the share text, 1 shows the integral row with the entry's description,
            // and any other value hides the whole area. Every branch sets all three views, so a
            // recycled row never keeps the previous entry's layout. Parsing throws on a null or
            // non-numeric value.
            if(Integer.valueOf(data.getShowOrderType())==0){
                holder.mShaiDan.setVisibility(View.VISIBLE);
                holder.mIntegralLL.setVisibility(View.GONE);
                holder.mShaiDanLL.setVisibility(View.VISIBLE);
            }else if(Integer.valueOf(data.getShowOrderType())==1){
                holder.mShaiDan.setVisibility(View.GONE);
                holder.mIntegralLL.setVisibility(View.VISIBLE);
                holder.mShaiDanLL.setVisibility(View.VISIBLE);
                holder.mIntegralTv.setText(data.getDescription());
            }else{
                holder.mShaiDan.setVisibility(View.GONE);
                holder.mIntegralLL.setVisibility(View.GONE);
                holder.mShaiDanLL.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Holds one row's widgets; ButterKnife.bind in the constructor fills these fields by id
     * through the generated binding class.
     */
    class ViewHolder {
        @BindView(R.id.tv_type)
        ImageView mType;
        @BindView(R.id.tv_name)
        TextView mName;
        @BindView(R.id.iv_coupon)
        ImageView mCoupon;
        @BindView(R.id.tv_profit)
        TextView mProfit;
        @BindView(R.id.tv_time)
        TextView mTime;
        @BindView(R.id.tv_sd)
        TextView mShaiDan;
        @BindView(R.id.ll_shaidan)
        RelativeLayout mShaiDanLL;
        @BindView(R.id.ll_integral)
        LinearLayout mIntegralLL;
        @BindView(R.id.tv_integral)
        TextView mIntegralTv;
        @BindView(R.id.tv_hand)
        TextView mHandTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
