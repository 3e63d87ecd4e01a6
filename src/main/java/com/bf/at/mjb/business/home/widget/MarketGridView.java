/*
 * Adapter that fills full quote rows from the caller's Info list. For each item, getView reads the
 * quote and the getyQuote value from MainApplication.newResult and the earlier quote from
 * MainApplication.preResult, keyed by the item's contract. Each row shows the product name, the
 * price, an up, down or neutral arrow loaded through Picasso, and the change as an amount and a
 * percentage. The whole row flashes red or green when the quote moved since the earlier result,
 * then fades back to white.
 */
package com.bf.at.mjb.business.home.widget;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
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
import com.bf.at.business.market.bean.Info;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MarketGridView extends BaseAdapter {
    private Context mContext;
    private List<Info> mData = new ArrayList<>();
    /**
     * Shared by all getView calls and reassigned on each one, so it only refers to the row being
     * filled at that moment.
     */
    ViewHolder holder;
    /**
     * fnum gives the change with up to four decimals. fnum1 multiplies by 100 and appends a
     * percent sign with up to two decimals; for example, 0.0123 becomes "1.23%".
     */
    private DecimalFormat fnum = new DecimalFormat("#####.####");
    private DecimalFormat fnum1 = new DecimalFormat("###.##%");

    public MarketGridView(Context context, List<Info> data) {
        this.mContext = context;
        // The caller's list is kept by reference, not copied, so getCount and getView see changes
        // the caller makes to it.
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
        // item_indexquote row is inflated and tagged with a fresh holder.
        if (convertView == null || ((holder = (ViewHolder) convertView.getTag()) == null)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_indexquote, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // If the list is empty or either shared map is missing, the view is returned unfilled,
        // keeping the layout defaults or a recycled row's old content.
        if (mData != null && mData.size() > 0 && MainApplication.newResult != null && MainApplication.newResult.getData() != null
                && MainApplication.preResult != null && MainApplication.preResult.getData() != null) {

            holder.tv_product_name.setText(mData.get(position).getProductName());
            // All three lookups use the map entry directly, so every contract in the list needs an
            // entry in both shared maps before the grid draws.
            double newX = MainApplication.newResult.getData().get(mData.get(position).getContract()).getQuote();
            double newY = MainApplication.newResult.getData().get(mData.get(position).getContract()).getyQuote();
            double oldX = MainApplication.preResult.getData().get(mData.get(position).getContract()).getQuote();
            holder.tv_xianjia.setText(String.valueOf(newX));
            // The sign of the change picks the icon, colour and text. For example, newX 101 with
            // newY 100 gives the up icon, red and "+1 +1%". 99 with 100 gives the down icon, green
            // and "-1 -1%". Equal values give the neutral icon, gray and "0  0%".
            if (newX - newY > 0) {
                // Picasso decodes the arrow as RGB_565, which needs half the memory of ARGB_8888
                // but keeps no alpha channel.
                Picasso.with(mContext).load(R.mipmap.iv_up).config(Bitmap.Config.RGB_565).into(holder.iv_zhangdie);
                holder.tv_xianjia.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.tv_zhangdieandper.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.tv_zhangdieandper.setText("+" + fnum.format(newX - newY) + " " + "+" + fnum1.format((newX - newY)/newY));
            } else if (newX - newY < 0) {
                Picasso.with(mContext).load(R.mipmap.iv_down).config(Bitmap.Config.RGB_565).into(holder.iv_zhangdie);
                holder.tv_xianjia.setTextColor(mContext.getResources().getColor(R.color.green));
                holder.tv_zhangdieandper.setTextColor(mContext.getResources().getColor(R.color.green));
                holder.tv_zhangdieandper.setText(fnum.format(newX - newY) + " " + fnum1.format((newX - newY)/newY));
            } else {
                Picasso.with(mContext).load(R.mipmap.iv_white).config(Bitmap.Config.RGB_565).into(holder.iv_zhangdie);
                holder.tv_xianjia.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.tv_zhangdieandper.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.tv_zhangdieandper.setText(fnum.format(newX - newY)+ "  " + fnum1.format((newX - newY)/newY));
            }

            //背景色渐变动画
            if (oldX < newX) {
                //红色渐变
                holder.colorAnim = ObjectAnimator.ofInt(holder.ll_click, "backgroundColor"
                        , mContext.getResources().getColor(R.color.redtouming)
                        , mContext.getResources().getColor(R.color.white));
                // The row fades from the red tint to white over 500 ms when the quote rose since
                // preResult, or from the green tint when it fell. Equal quotes leave the
                // background as it is. ArgbEvaluator keeps the fade between real colours.
                holder.colorAnim.setDuration(500);
                holder.colorAnim.setEvaluator(new ArgbEvaluator());
                holder.colorAnim.start();
            } else if (oldX > newX) {
                //绿色渐变
                holder.colorAnim = ObjectAnimator.ofInt(holder.ll_click, "backgroundColor"
                        , mContext.getResources().getColor(R.color.greentouming)
                        , mContext.getResources().getColor(R.color.white));
                holder.colorAnim.setDuration(500);
                holder.colorAnim.setEvaluator(new ArgbEvaluator());
                holder.colorAnim.start();
            }

            // The listener captures the final position, so each row checks its own contract in the
            // shared map when clicked.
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
     * Holds one row's bound views plus the colour animator last started on it. ButterKnife.bind
     * fills the annotated fields through the matching ViewBinding class.
     */
    static class ViewHolder {
        @BindView(R.id.iv_product_picture)
        ImageView iv_product_picture;
        @BindView(R.id.ll_click)
        LinearLayout ll_click;
        @BindView(R.id.tv_product_name)
        TextView tv_product_name;
        @BindView(R.id.tv_xianjia)
        TextView tv_xianjia;
        @BindView(R.id.tv_zhangdieandper)
        TextView tv_zhangdieandper;
        @BindView(R.id.iv_zhangdie)
        ImageView iv_zhangdie;
        ValueAnimator colorAnim;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
