/*
 * Lists products as quote tiles. Each row shows the first character of the product name, the
 * latest price and its change against the previous close, and it briefly flashes its price area
 * when the price moved since the earlier snapshot. Prices come from two shared snapshots in
 * MainApplication, newResult for current quotes and preResult for earlier ones, each looked up by
 * the row's contract. resetDataList replaces the rows; row clicks go to an optional
 * OnItemClickListener with the holder's layout position.
 */
package com.bf.at.business.chatroom.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.VH> {
    /**
     * For example, priceFormat formats 0.123456 as "0.1235" and 2.0 as "2", while percentFormat
     * formats 0.5 as "50%".
     */
    private DecimalFormat priceFormat = new  DecimalFormat("#####.####");//最多保留4位小数
    private DecimalFormat percentFormat = new  DecimalFormat("###.##%");//百分比，最多保留2位小数
    protected Context mContext;
    private List<Info> mData;
    private int blueColor = Color.parseColor("#212632");
    private int whiteColor = Color.parseColor("#ffffff");

    public ConversationAdapter(Context context) {
        mContext = context;
        // mData is assigned only here and is never null, so getItemCount can always call size().
        this.mData = new ArrayList<>();
    }

    /**
     * Copies the caller's list into the adapter's own list, so later changes to the caller's list
     * don't show up until the next reset.
     */
    public void resetDataList(List<Info> list) {
        mData.clear();
        mData.addAll(list);
         notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<Info>  getDataList(){

        return mData;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        return new VH(View.inflate(mContext, R.layout.item_product, null));
    }

    @Override
    public void onBindViewHolder(final VH holder,  final int position) {
        // If either snapshot or its data is missing, the row is left as inflated or as last bound;
        // nothing is cleared.
        if (mData != null && mData.size() > 0 && MainApplication.newResult != null
                && MainApplication.newResult.getData() != null
                && MainApplication.preResult != null
                && MainApplication.preResult.getData() != null) {

            holder.tv_product_name.setTextColor(whiteColor);
            holder.tv_product_name.setText(mData.get(position).getProductName().substring(0,1));
            double price = MainApplication.newResult.getData().get(mData.get(position).getContract()).getQuote();//最新行情
            double preClose = MainApplication.newResult.getData().get(mData.get(position).getContract()).getyQuote();//昨收行情
            double previousPrice = MainApplication.preResult.getData().get(mData.get(position).getContract()).getQuote();
            holder.tv_xianjia.setText(String.valueOf(price));
            // The sign of the change picks the colour. For example, price 10.5 against preClose
            // 10.25 gives 0.25, shown red as "+0.25". A change of -0.25 gets its minus sign from
            // the formatter and is shown green. Exactly 0 is shown gray as "0".
            double change = price - preClose ;//相对昨收的涨跌
            if (change > 0){
                holder.tv_xianjia.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.tv_zhangdieandper.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.tv_zhangdieandper.setText("+" + priceFormat.format(change));
            }else if (change < 0){
                holder.tv_xianjia.setTextColor(mContext.getResources().getColor(R.color.green));
                holder.tv_zhangdieandper.setTextColor(mContext.getResources().getColor(R.color.green));
                holder.tv_zhangdieandper.setText(priceFormat.format(change));
            }else {
                holder.tv_xianjia.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.tv_zhangdieandper.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.tv_zhangdieandper.setText(priceFormat.format(change));
            }


            // The flash compares against the earlier snapshot, not the close. A rise fades the
            // background from redtouming to black over 500 ms, a fall fades it from greentouming,
            // and an unchanged price starts no animation.
            if (previousPrice < price){
                holder.colorAnim = ObjectAnimator.ofInt(holder.ll_xianjia, "backgroundColor",
                        mContext.getResources().getColor(R.color.redtouming),Color.parseColor("#000000"));
                holder.colorAnim.setDuration(500);
                // ArgbEvaluator blends each colour channel separately; plain int interpolation
                // would step through unrelated colours between the two packed values.
                holder.colorAnim.setEvaluator(new ArgbEvaluator());
                holder.colorAnim.start();
            }else if (previousPrice > price){
                holder.colorAnim = ObjectAnimator.ofInt(holder.ll_xianjia, "backgroundColor",
                        mContext.getResources().getColor(R.color.greentouming),Color.parseColor("#000000"));
                holder.colorAnim.setDuration(500);
                holder.colorAnim.setEvaluator(new ArgbEvaluator());
                holder.colorAnim.start();
            }


            holder.ll_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MainApplication.newResult != null && MainApplication.newResult.getData() != null
                            && MainApplication.newResult.getData().get(mData.get(position).getContract()) != null){
                    }
                }
            });

        }

    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ll_xianjia)
        LinearLayout ll_xianjia;
        @BindView(R.id.tv_product_name)
        TextView tv_product_name;
        @BindView(R.id.tv_xianjia)
        TextView tv_xianjia;
        @BindView(R.id.tv_zhangdieandper)
        TextView tv_zhangdieandper;
        @BindView(R.id.ll_click)
        LinearLayout ll_click;
        /**
         * Holds the last flash animator started for this row; each new flash replaces it.
         */
        ValueAnimator colorAnim;

        VH(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        /**
         * Reports the holder's current layout position; with no listener set, clicks are ignored.
         */
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    // 定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
