/*
 * Lists knowledge items, each showing a time, a text colored by its score and, when the item has
 * an image URL, a one-image grid driven by the grid library's click adapter. addDataList appends
 * items and clearDataList empties the list, and both rebind every row. Only the first row shows
 * the top view.
 */
package com.bf.at.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bf.at.R;
import com.bf.at.business.market.bean.KnowledgeList;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 环球页面的数据展示
 */

public class WorldWideAdapter extends RecyclerView.Adapter<WorldWideAdapter.VH> {
    protected Context mContext;
    private List<KnowledgeList> datalist;
    protected int redColor = Color.parseColor("#ff4e56");
    protected int blackColor = Color.parseColor("#333333");

    public WorldWideAdapter(Context context) {
        mContext = context;
        datalist = new ArrayList<>();
    }

    @Override
    public WorldWideAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WorldWideAdapter.VH(View.inflate(mContext, R.layout.item_worldwide, null));
    }

    @Override
    public void onBindViewHolder(WorldWideAdapter.VH holder, int position) {
        // Only position 0 shows the top view. Both branches set it, so a recycled holder never
        // keeps the old state.
        if (position == 0) {
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.view.setVisibility(View.GONE);
        }
        holder.tv_time.setText(datalist.get(position).getTime());
        holder.tv_content.setText(datalist.get(position).getContentText());

        // Score 2 is red; 1 and any other score are black, so a recycled row never keeps its old
        // color.
        if (datalist.get(position).getScore() == 1) {
            holder.tv_content.setTextColor(blackColor);
        } else if (datalist.get(position).getScore() == 2) {
            holder.tv_content.setTextColor(redColor);
        } else {
            holder.tv_content.setTextColor(blackColor);
        }

        // A new one-element image list and adapter are built on every bind. The same URL serves as
        // both thumbnail and full image.
        if (!TextUtils.isEmpty(datalist.get(position).getImgUrl())) {
            holder.nineGrid.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(datalist.get(position).getImgUrl());
            info.setBigImageUrl(datalist.get(position).getImgUrl());
            imageInfo.add(info);
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, imageInfo);
            holder.nineGrid.setAdapter(adapter);

        } else {
            // Hidden when the URL is null or empty, the two cases that TextUtils.isEmpty counts as
            // empty.
            holder.nineGrid.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return datalist.size();
    }


    public void clearDataList() {
        datalist.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the list. Every row is rebound, since the change is not reported by range.
     */
    public void addDataList(List<KnowledgeList> list) {
        datalist.addAll(list);
        notifyDataSetChanged();
    }

    public boolean DataListIsNull() {
        if (datalist == null || datalist.size() == 0) {

            return true;
        }
        return false;
    }


    /**
     * Holds the four views from item_worldwide, which the constructor fills through
     * ButterKnife.bind.
     */
    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.nineGrid)
        NineGridView nineGrid;
        @BindView(R.id.view)
        View view;

        VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
