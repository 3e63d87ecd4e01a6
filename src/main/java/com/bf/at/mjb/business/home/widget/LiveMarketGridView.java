/*
 * Adapter that fills compact quote rows from the caller's Info list. For each item, getView reads
 * the quote and the getyQuote value from MainApplication.newResult and the earlier quote from
 * MainApplication.preResult, all looked up by the item's contract. Each row shows the first letter
 * of the product name, the price and the signed change, coloured red, green or gray. The price
 * cell flashes a red or green tint when the quote moved since the earlier result.
 */
package com.bf.at.mjb.business.home.widget;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bf.at.MainApplication;
import com.bf.at.R;
import com.bf.at.business.market.bean.Info;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LiveMarketGridView extends BaseAdapter {
    private Context mContext;
    private List<Info> mData = new ArrayList<>();
    /**
     * Shared by all getView calls and reassigned on each one, so it only refers to the row
     * currently being filled.
     */
    ViewHolder holder;
    /**
     * Formats the change with up to four decimals and no forced digits; for example, 1.23456
     * becomes "1.2346" and 1.0 becomes "1".
     */
    private DecimalFormat fnum = new DecimalFormat("#####.####");
    private DecimalFormat fnum1 = new DecimalFormat("###.##%");
    /**
     * blueColor is the background the flash animation settles on; whiteColor is the product name's
     * text colour.
     */
    private int blueColor = Color.parseColor("#212632");
    private int whiteColor = Color.parseColor("#ffffff");

    public LiveMarketGridView(Context context, List<Info> data) {
        this.mContext = context;
        // The caller's list is kept by reference, not copied, so getCount and getView see any
        // later changes made to it.
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Info getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view is reused only if its tag holds a ViewHolder; otherwise a new
        // item_product row is inflated and tagged with a fresh holder.
        if (convertView == null || ((holder = (ViewHolder) convertView.getTag()) == null)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_product, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // If the list is empty or either shared result map is missing, nothing is filled, and the
        // view keeps the layout defaults or a recycled row's old values.
        if (mData != null && mData.size() > 0 && MainApplication.newResult != null && MainApplication.newResult.getData() != null
                && MainApplication.preResult != null && MainApplication.preResult.getData() != null) {
            holder.tv_product_name.setTextColor(whiteColor);
            // Only the first character of the product name is shown, so every item needs a
            // non-empty name.
            holder.tv_product_name.setText(mData.get(position).getProductName().substring(0, 1));
            double newX = MainApplication.newResult.getData().get(mData.get(position).getContract()).getQuote();
            double newY = MainApplication.newResult.getData().get(mData.get(position).getContract()).getyQuote();
            double oldX = MainApplication.preResult.getData().get(mData.get(position).getContract()).getQuote();
            holder.tv_xianjia.setText(String.valueOf(newX));
            // The sign of newX - newY picks the colour and the text. For example, 3.5 against 3.2
            // gives red "+0.3", 3.0 against 3.2 gives green "-0.2", and equal values give gray
            // "0".
            if (newX - newY > 0) {
                holder.tv_xianjia.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.tv_zhangdieandper.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.tv_zhangdieandper.setText("+" + fnum.format(newX - newY));

            } else if (newX - newY < 0) {
                holder.tv_xianjia.setTextColor(mContext.getResources().getColor(R.color.green));
                holder.tv_zhangdieandper.setTextColor(mContext.getResources().getColor(R.color.green));
                holder.tv_zhangdieandper.setText(fnum.format(newX - newY));
            } else {
                holder.tv_xianjia.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.tv_zhangdieandper.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.tv_zhangdieandper.setText(fnum.format(newX - newY));
            }

            //背景色渐变动画
            if (oldX < newX) {
                //红色渐变
                holder.colorAnim = ObjectAnimator.ofInt(holder.ll_xianjia, "backgroundColor"
                        , mContext.getResources().getColor(R.color.redtouming)
                        , blueColor);
                // The price cell fades from the red tint to blueColor over 500 ms when the quote
                // rose compared with preResult. A fall uses the green tint, and an equal quote
                // starts no animation.
                holder.colorAnim.setDuration(500);
                // ArgbEvaluator blends the colours channel by channel; plain int interpolation
                // between the two packed values would pass through unrelated colours.
                holder.colorAnim.setEvaluator(new ArgbEvaluator());
                holder.colorAnim.start();
            } else if (oldX > newX) {
                //绿色渐变
                holder.colorAnim = ObjectAnimator.ofInt(holder.ll_xianjia, "backgroundColor"
                        , mContext.getResources().getColor(R.color.greentouming)
                        , blueColor);
                holder.colorAnim.setDuration(500);
                holder.colorAnim.setEvaluator(new ArgbEvaluator());
                holder.colorAnim.start();
            }

            // The listener captures the final position, so each row checks its own contract when
            // clicked.
            holder.ll_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MainApplication.newResult != null && MainApplication.newResult.getData() != null && MainApplication.newResult.getData().get(mData.get(position).getContract()) != null) {
                    }
                }
            });

        }
        return view;
    }

    /**
     * Holds one row's bound views plus the colour animator last started for it. ButterKnife.bind
     * fills the annotated fields through the matching ViewBinding class.
     */
    static class ViewHolder {
        @BindView(R.id.ll_click)
        LinearLayout ll_click;
        @BindView(R.id.ll_xianjia)
        LinearLayout ll_xianjia;
        @BindView(R.id.tv_product_name)
        TextView tv_product_name;
        @BindView(R.id.tv_xianjia)
        TextView tv_xianjia;
        @BindView(R.id.tv_zhangdieandper)
        TextView tv_zhangdieandper;
        ValueAnimator colorAnim;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
