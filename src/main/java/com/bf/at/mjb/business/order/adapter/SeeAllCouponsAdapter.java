/*
 * Feeds a list view with coupon rows. addMessage replaces the held tickets and asks the view to
 * redraw. The view then calls getCount and getView, which inflates a row or reuses a recycled one
 * whose tag carries its holder. getView then writes each ticket's price, name, count, end date and
 * price range into that holder's text views.
 */
package com.bf.at.mjb.business.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bf.at.R;
import com.bf.at.business.market.bean.GaiLunTicket;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SeeAllCouponsAdapter extends BaseAdapter {

    protected Context mContext;
    private List<GaiLunTicket> mList;
    private ViewHolder holder;
    /**
     * Pattern "###" prints no fraction digits, so a price of 12.6 shows as 13; the same rounded
     * value fills both the price text and the range text.
     */
    private DecimalFormat RoundDecimal;

    public SeeAllCouponsAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        RoundDecimal = new DecimalFormat("###");
    }

    /**
     * Clears the adapter's own list and copies the given entries into it, so later changes to the
     * caller's list are not seen until this is called again.
     */
    public void addMessage(List<GaiLunTicket> data){
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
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
        // The tag is read only when a recycled view exists, and the assignment keeps it in the
        // shared holder field. A view whose tag holds no holder is dropped and a fresh row is
        // inflated and tagged.
        if (convertView == null || (holder = (ViewHolder) convertView.getTag()) == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_seeallcoupons, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        if (mList != null && mList.size() > 0) {
            holder.tvSpecification.setText("¥"+RoundDecimal.format(mList.get(position).getQprice()));
            holder.tvTickteName.setText(mList.get(position).getPzname());
            holder.tvAvailableNum.setText("可用"+mList.get(position).getExcount()+"张");
            // Keeps only the text before the first space, so an end date of "A B" shows as "A".
            holder.tvUseDate.setText("有效期至："+mList.get(position).getEnddate().split(" ")[0]);
            holder.tvUseRange.setText("仅限"+RoundDecimal.format(mList.get(position).getQprice())+"元规格产品使用");
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_Specification)
        TextView tvSpecification;
        @BindView(R.id.tv_TickteName)
        TextView tvTickteName;
        @BindView(R.id.tv_AvailableNum)
        TextView tvAvailableNum;
        @BindView(R.id.tv_UseDate)
        TextView tvUseDate;
        @BindView(R.id.tv_UseRange)
        TextView tvUseRange;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
