/*
 * ListView adapter with one row per RedpaperInfoList record. Each row shows the user's avatar,
 * name, time and value with a 金币 suffix, plus a marker when the record is flagged best.
 * setDataList copies the given list into the adapter's own list and redraws. getView reuses a
 * row's tagged ViewHolder when there is one and otherwise inflates item_redpicket.
 */
package com.bf.at.business.chatroom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bf.at.R;
import com.bf.at.business.market.bean.RedpaperInfoList;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RedPicketAdapter extends BaseAdapter {

    private Context mContext;
    private List<RedpaperInfoList> redpaperLogs;
    /**
     * Shared across getView calls; it refers only to the holder of the row being bound at that
     * moment.
     */
    private ViewHolder holder;

    public RedPicketAdapter(Context context) {
        mContext = context;
        redpaperLogs = new ArrayList<>();
    }

    public void setDataList(List<RedpaperInfoList> datalist) {

        redpaperLogs.clear();
        redpaperLogs.addAll(datalist);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return redpaperLogs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled view without a ViewHolder tag is treated as if there were no view, so a fresh
        // row and holder are made.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_redpicket, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (redpaperLogs == null || redpaperLogs.size() == 0) {
            return convertView;
        }


        holder.tv_name.setText(redpaperLogs.get(position).getUsername());
        holder.tv_time.setText(redpaperLogs.get(position).getCreateTime());
        // The value gets a 金币 suffix, so 5 becomes "5金币".
        holder.tv_jifen.setText(redpaperLogs.get(position).getValue()+"金币");

        // A null or empty avatar URL loads the default photo, which also replaces any image a
        // recycled row still shows. RGB_565 decoding uses 2 bytes per pixel instead of ARGB_8888's
        // 4.
        if (!TextUtils.isEmpty(redpaperLogs.get(position).getHeadImgUrl())) {
            Picasso.with(mContext).load(redpaperLogs.get(position).getHeadImgUrl())
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.iv_avatar);
        } else {
            Picasso.with(mContext).load(R.mipmap.default_photo)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.iv_avatar);
        }

        if (redpaperLogs.get(position).isBest()){
            holder.ll_zuijia.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the marker's space, so names and times stay aligned whether or not
            // the record is best.
            holder.ll_zuijia.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_avatar)
        CircleImageView iv_avatar;
        @BindView(R.id.ll_zuijia)
        LinearLayout ll_zuijia;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_jifen)
        TextView tv_jifen;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
