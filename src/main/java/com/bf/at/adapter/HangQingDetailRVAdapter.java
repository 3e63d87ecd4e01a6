package com.bf.at.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bf.at.R;
import com.bf.at.business.market.bean.EconomicList;
import com.bf.at.mjb.business.order.widget.SnapUpCountDownTimerView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 行情页面的适配器
 */
public class HangQingDetailRVAdapter extends RecyclerView.Adapter<HangQingDetailRVAdapter.VH> {
    /**
     * Rows are colored by getStatus; a row whose publish time falls within 12 hours after now
     * shows a countdown in place of the status text.
     */
    protected Context mContext;

    private  List<EconomicList> datalist;
    protected int greenColor = Color.parseColor("#2eba80");
    protected int redColor = Color.parseColor("#ff4e56");
    protected int blackColor = Color.parseColor("#333333");
    /**
     * Epoch milliseconds as a decimal string, read with Long.valueOf when a row needing refresh or
     * showing a countdown is bound. One value serves every row, and each setDataList call replaces
     * it; nowAt is the elapsed-realtime clock at that call, so a later bind adds the time since.
     */
    private String now;
    private long nowAt;


    /**
     * Every holder bound so far, so cancelTimerView reaches each timer.
     */
    private List<HangQingDetailRVAdapter.VH> holders = new ArrayList<>();

    public HangQingDetailRVAdapter(Context context) {
        mContext = context;
        datalist = new ArrayList<>();
    }


    @Override
    public HangQingDetailRVAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HangQingDetailRVAdapter.VH(View.inflate(mContext, R.layout.item_hangqingdetail, null));
    }


    @Override
    public void onBindViewHolder(HangQingDetailRVAdapter.VH holder, int i) {
        if (!holders.contains(holder)) {
            holders.add(holder);
        }
        Picasso.with(mContext).load(datalist.get(i).getIcon()).fit().config(Bitmap.Config.RGB_565).into(holder.iv_icon);
        holder.tv_title.setText(datalist.get(i).getTitle());
        // Level is the count of yellow stars out of five. Level 3 gives three yellow and two gray;
        // 0 or less is all gray, and 5 or more is all yellow.
        for (int j = 0; j < holder.ivStar.length; j++) {
            if (j < datalist.get(i).getLevel()) {
                Picasso.with(mContext).load(R.mipmap.iv_star_yellow).config(Bitmap.Config.RGB_565).into(holder.ivStar[j]);
            } else {
                Picasso.with(mContext).load(R.mipmap.iv_star_gray).config(Bitmap.Config.RGB_565).into(holder.ivStar[j]);
            }
        }

        // Statuses 1, 4 and 5 are black, 2 green and 3 red. Any other value sets neither text nor
        // color, so the row keeps what the recycled view showed before.
        if (datalist.get(i).getStatus() == 1) {//黑色
            holder.tv_status.setTextColor(blackColor);
            holder.tv_status.setText(datalist.get(i).getStatusName());
        } else if (datalist.get(i).getStatus() == 2) {
            holder.tv_status.setTextColor(greenColor);
            holder.tv_status.setText(datalist.get(i).getStatusName());
        } else if (datalist.get(i).getStatus() == 3) {
            holder.tv_status.setTextColor(redColor);
            holder.tv_status.setText(datalist.get(i).getStatusName());
        } else if (datalist.get(i).getStatus() == 4) {//黑色
            holder.tv_status.setTextColor(blackColor);
            holder.tv_status.setText(datalist.get(i).getStatusName());
        } else if (datalist.get(i).getStatus() == 5) {//黑色
            holder.tv_status.setTextColor(blackColor);
            holder.tv_status.setText(datalist.get(i).getStatusName());
        }

        // Restores the countdown-or-status choice from the stored show flag. On a refresh bind,
        // or for a countdown, the block below overrides it. A recycled holder's countdown stops.
        if (datalist.get(i).isShow()) {
            holder.tv_status.setVisibility(View.GONE);
            holder.RushBuyCountDownTimerView.setVisibility(View.VISIBLE);
        } else {
            holder.RushBuyCountDownTimerView.stop();
            holder.RushBuyCountDownTimerView.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.VISIBLE);
        }

        // The flag is cleared first, so the window check runs once per item that shows its status.
        // An item showing a countdown is checked again on every bind, so the holder counts down
        // from this item's own time.
        if (datalist.get(i).isRefresh() || datalist.get(i).isShow()) {//为true时重新计算并修改布局
            datalist.get(i).setRefresh(false);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date nowDate = null;
            Date publishDate = null;
            try {
                nowDate = new Date(Long.valueOf(now) + SystemClock.elapsedRealtime() - nowAt);
                publishDate = simpleDateFormat.parse(datalist.get(i).getPublicDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Start of the 12-hour window before publication. The countdown shows only while now
            // lies strictly between this and the publish time; a publish date that does not parse
            // leaves the row outside.
            long windowStart = publishDate == null ? Long.MAX_VALUE : publishDate.getTime() - (12 * 60 * 60 * 1000);
            if (nowDate.getTime() > windowStart && nowDate.getTime() < publishDate.getTime()) {//距发布时间12小时之内，显示倒计时，隐藏状态
                holder.tv_status.setVisibility(View.GONE);
                holder.RushBuyCountDownTimerView.setVisibility(View.VISIBLE);

                // Inside the window the gap is under 12 hours, so day is always 0 and only hours,
                // minutes and seconds reach the timer. Example: a gap of 12,310,000 ms gives 3 h,
                // 25 min, 10 s.
                long day = (publishDate.getTime() - nowDate.getTime()) / (24 * 60 * 60 * 1000);
                long hour = (publishDate.getTime() - nowDate.getTime()) / (60 * 60 * 1000) - day * 24;
                long minute = ((publishDate.getTime() - nowDate.getTime()) / (60 * 1000)) - day * 24 * 60 - hour * 60;
                long second = ((publishDate.getTime() - nowDate.getTime()) / 1000) - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60;

                holder.RushBuyCountDownTimerView.setTime((int) hour, (int) minute, (int) second);
                holder.RushBuyCountDownTimerView.start();
                datalist.get(i).setShow(true);
            } else {//不满足12小时之内，隐藏倒计时，显示状态
                holder.RushBuyCountDownTimerView.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.VISIBLE);
                datalist.get(i).setShow(false);
            }
        }


        holder.tv_description.setText(datalist.get(i).getDescription());
        holder.tv_publicDateInfo.setText(datalist.get(i).getPublicDateInfo());
        if (!TextUtils.isEmpty(datalist.get(i).getLink())) {
            holder.ll_datafenxi.setVisibility(View.VISIBLE);
            holder.ll_datafenxi.setOnClickListener(v -> {
            });

        } else {
            holder.ll_datafenxi.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return datalist.size();
    }


    /**
     * Appends to the existing rows rather than replacing them; call clearDataList first for a
     * fresh list.
     */
    public void setDataList(List<EconomicList> data, String now) {
        datalist.addAll(data);
        this.now = now;
        this.nowAt = SystemClock.elapsedRealtime();
        notifyDataSetChanged();
    }

    public void clearDataList() {
        datalist.clear();
        notifyDataSetChanged();
    }

    public void cancelTimerView() {
        for (HangQingDetailRVAdapter.VH holder : holders) {
            holder.RushBuyCountDownTimerView.stop();
        }
    }


    /**
     * Returns true when empty. Otherwise it also stops every bound countdown before returning
     * false.
     */
    public boolean DataListIsNull() {
        if (datalist == null || datalist.size() == 0) {

            return true;
        }
        cancelTimerView();
        return false;
    }

    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_star1)
        ImageView iv_star1;
        @BindView(R.id.iv_star2)
        ImageView iv_star2;
        @BindView(R.id.iv_star3)
        ImageView iv_star3;
        @BindView(R.id.iv_star4)
        ImageView iv_star4;
        @BindView(R.id.iv_star5)
        ImageView iv_star5;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_description)
        TextView tv_description;
        @BindView(R.id.tv_publicDateInfo)
        TextView tv_publicDateInfo;
        @BindView(R.id.ll_datafenxi)
        LinearLayout ll_datafenxi;
        @BindView(R.id.RushBuyCountDownTimerView)
        SnapUpCountDownTimerView RushBuyCountDownTimerView;//倒计时

        ImageView[] ivStar;

        VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Built after binding, so it holds the bound star views in display order. Its length
            // of five bounds the star loop.
            ivStar = new ImageView[]{iv_star1, iv_star2, iv_star3, iv_star4, iv_star5};
        }


    }
}
