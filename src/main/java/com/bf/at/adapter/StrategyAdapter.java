/*
 * Shows one card per strategy day. Each card has a date heading and, for every entry of that day,
 * a divider, a row with the contract name and an optional rise or fall icon, a bold title, the
 * content and an author-and-time line. The row layout supplies only a container, the date text and
 * a bottom view. Every entry's views are built in code on each bind, from layout parameters and
 * colors that the constructor creates once and all rows share. resetDataList appends items and
 * clearDataList empties the list; both redraw every row.
 */
package com.bf.at.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bf.at.R;
import com.bf.at.business.market.bean.AnalystStrategyStateData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 策略建议
 */
public class StrategyAdapter extends RecyclerView.Adapter<StrategyAdapter.VH> {
    protected Context mContext;

    private List<AnalystStrategyStateData> datalist;
    /**
     * Full width and 1 pixel high, used for the divider above each entry.
     */
    private ViewGroup.LayoutParams params;
    /**
     * Wrap-content size for the rise or fall icon.
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Wrap-content size for the contract-name label.
     */
    private LinearLayout.LayoutParams layoutParams1;
    /**
     * Zero width with weight 1: a spacer that takes the free width and pushes the icon to the far
     * end of the row.
     */
    private LinearLayout.LayoutParams layoutParams2;
    /**
     * Full width with a top margin, used for the entry row, the title and the content.
     */
    private LinearLayout.LayoutParams lp;
    /**
     * Full width with top and bottom margins, used for the author-and-time line.
     */
    private LinearLayout.LayoutParams lpy;
    /**
     * color2 and color5 are the same dark gray, and color4 and color6 the same light gray. color1
     * is the label background and color3 the divider.
     */
    private int color1, color2, color3, color4, color5, color6;

    public StrategyAdapter(Context context) {
        mContext = context;
        color2 = Color.parseColor("#333333");
        color4 = Color.parseColor("#999999");
        color1 = Color.parseColor("#f3f3f3");
        color3 = Color.parseColor("#e5e5e5");
        color5 = Color.parseColor("#333333");
        color6 = Color.parseColor("#999999");
        datalist = new ArrayList<>();
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels, so the spacing varies with screen density. One instance is set on
        // many views, so changing it later would affect all of them.
        lp.setMargins(0, 20, 0, 0);

        lpy = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpy.setMargins(0, 15, 0, 15);
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(View.inflate(mContext, R.layout.item_strategy, null));
    }

    @Override
    public void onBindViewHolder(VH holder, int i) {
        // Removes the views added by the previous bind. Without it, a recycled holder would keep
        // the old day's entries and add the new ones after them.
        holder.llContent.removeAllViews();
        holder.tvDateTime.setText(datalist.get(i).getDate());
        // The entry list must not be null, because its size is read directly. An empty list leaves
        // only the date.
        for (int c = 0; c < datalist.get(i).getList().size(); c++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setLayoutParams(lp);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            TextView tv = new TextView(mContext);
            tv.setLayoutParams(layoutParams1);
            tv.setTextColor(color4);
            tv.setTextSize(14);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setPadding(18, 5, 18, 5);
            tv.setBackgroundColor(color1);
            tv.setGravity(Gravity.CENTER);
            tv.setText(datalist.get(i).getList().get(c).getContractName());

            // Perspective 0 adds a rise icon and 1 a fall icon, each placed after a weighted
            // spacer. Any other value leaves only the name label, with no spacer.
            if (datalist.get(i).getList().get(c).getPerspective() == 0) {
                View view = new View(mContext);
                view.setLayoutParams(layoutParams2);
                ImageView image = new ImageView(mContext);
                image.setLayoutParams(layoutParams);
                Picasso.with(mContext).load(R.mipmap.iv_red_rise).config(Bitmap.Config.RGB_565).into(image);
                linearLayout.addView(tv);
                linearLayout.addView(view);
                linearLayout.addView(image);
            } else if (datalist.get(i).getList().get(c).getPerspective() == 1) {
                View view = new View(mContext);
                view.setLayoutParams(layoutParams2);
                ImageView image = new ImageView(mContext);
                image.setLayoutParams(layoutParams);
                Picasso.with(mContext).load(R.mipmap.iv_green_fall).config(Bitmap.Config.RGB_565).into(image);
                linearLayout.addView(tv);
                linearLayout.addView(view);
                linearLayout.addView(image);
            } else {
                linearLayout.addView(tv);
            }

            // A divider comes before every entry, including the first one.
            View view = new View(mContext);
            view.setLayoutParams(params);
            view.setBackgroundColor(color3);

            TextView tv_title = new TextView(mContext);
            tv_title.setLayoutParams(lp);
            tv_title.setTextColor(color2);
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_title.setTextSize(15);
            tv_title.setGravity(Gravity.CENTER_VERTICAL);

            TextView tv_time = new TextView(mContext);
            tv_time.setTextSize(12);
            tv_time.setLayoutParams(lpy);
            tv_time.setTextColor(color6);
            tv_time.setGravity(Gravity.RIGHT);

            TextView tv_content = new TextView(mContext);
            tv_content.setLayoutParams(lp);
            tv_content.setTextColor(color5);
            tv_content.setTextSize(14);
            tv_content.setGravity(Gravity.CENTER_VERTICAL);
            tv_content.setLineSpacing(1f, 1.2f);

            tv_title.setText(datalist.get(i).getList().get(c).getTitle());
            tv_content.setText(datalist.get(i).getList().get(c).getContent());
            // Example: user name A and time 10:00 give "A  10:00", with two spaces between them.
            tv_time.setText(datalist.get(i).getList().get(c).getUserName() + "  " + datalist.get(i).getList().get(c).getDateTime());
            // Adds the views in this order: divider, name row, title, content, author line.
            holder.llContent.addView(view);
            holder.llContent.addView(linearLayout);
            holder.llContent.addView(tv_title);
            holder.llContent.addView(tv_content);
            holder.llContent.addView(tv_time);
        }
        // The bottom view shows only on the last card. With 3 items, only position 2 shows it.
        // Both branches set the visibility, so a recycled holder is reset.
        if (i == datalist.size() - 1) {
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.view.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return datalist.size();
    }


    /**
     * Appends rather than replaces; to replace the content, clearDataList must run first.
     * notifyDataSetChanged rebinds every row, so the card that was last before hides its bottom
     * view.
     */
    public void resetDataList(List<AnalystStrategyStateData> list) {
        datalist.addAll(list);
        notifyDataSetChanged();
    }

    public boolean DataListIsNull() {
        // True when no items are held.
        if (datalist == null || datalist.size() == 0) {

            return true;
        }
        return false;
    }

    public void clearDataList() {
        datalist.clear();
        notifyDataSetChanged();
    }


    /**
     * Holds the three views from item_strategy. The constructor fills them through
     * ButterKnife.bind; entry views are added to llContent on each bind.
     */
    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.tv_DateTime)
        TextView tvDateTime;
        @BindView(R.id.view)
        View view;

        VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
