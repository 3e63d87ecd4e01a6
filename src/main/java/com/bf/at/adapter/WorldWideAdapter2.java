/*
 * Shows one row per KnowledgeList item, each with a time, a text coloured by score and an optional
 * single-image grid. Rows are inflated from item_worldwide and filled in onBind by reading the
 * item at RealPosition from datalist. clearDataList and addDataList change that list and then
 * refresh the whole view.
 */
package com.bf.at.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
 * Recycler adapter for KnowledgeList rows, kept in the base class's list.
 */
public class WorldWideAdapter2 extends BaseRecyclerAdapter<KnowledgeList> {

    protected Context mContext;

    private List<KnowledgeList> datalist;
    protected int redColor = Color.parseColor("#ff4e56");
    protected int blackColor = Color.parseColor("#333333");

    public WorldWideAdapter2(Context context) {
        mContext = context;
        // datalist points at the same list object as mDatas at this moment, so clearDataList and
        // addDataList modify that shared list rather than a copy.
        datalist = mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_worldwide,
                parent, false);
        return new MyHolder(layout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, KnowledgeList data) {
        if (viewHolder instanceof MyHolder) {
            MyHolder mainHolder = (MyHolder) viewHolder;
            // The extra view is shown on the first row and explicitly hidden on every other row,
            // so a holder recycled from row 0 can't keep it visible further down.
            if (RealPosition == 0){
                mainHolder.view.setVisibility(View.VISIBLE);
            }else{
                mainHolder.view.setVisibility(View.GONE);
            }
            mainHolder.tv_time.setText(datalist.get(RealPosition).getTime());
            mainHolder.tv_content.setText(datalist.get(RealPosition).getContentText());
            // Score 2 draws the text red; 1 and any other score draw it black, so the row never
            // keeps the colour its recycled holder last had.
            if (datalist.get(RealPosition).getScore() == 1) {
                mainHolder.tv_content.setTextColor(blackColor);
            } else if (datalist.get(RealPosition).getScore() == 2) {
                mainHolder.tv_content.setTextColor(redColor);
            } else {
                mainHolder.tv_content.setTextColor(blackColor);
            }

            // TextUtils.isEmpty treats null and "" alike, so either one hides the grid. Any
            // non-empty URL gives a one-image grid that uses the same URL for both thumbnail and
            // full image.
            if (!TextUtils.isEmpty(datalist.get(RealPosition).getImgUrl())) {
                mainHolder.nineGrid.setVisibility(View.VISIBLE);
                ArrayList<ImageInfo> imageInfos = new ArrayList<>();
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(datalist.get(RealPosition).getImgUrl());
                imageInfo.setBigImageUrl(datalist.get(RealPosition).getImgUrl());
                imageInfos.add(imageInfo);
                // A new adapter is set on every bind so a recycled grid shows this row's image,
                // not the previous row's.
                mainHolder.nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, imageInfos));
            } else {
                mainHolder.nineGrid.setVisibility(View.GONE);
            }

        }
    }

    class MyHolder extends Holder {
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.nineGrid)
        NineGridView nineGrid;
        @BindView(R.id.view)
        View view;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Calling this before addDataList replaces the contents, while addDataList alone appends a
     * page after the current rows.
     */
    public void clearDataList() {
        this.datalist.clear();
        notifyDataSetChanged();
    }

    public void addDataList(List<KnowledgeList> datalist) {
        this.datalist.addAll(datalist);
        notifyDataSetChanged();
    }

    /**
     * Returns true when the list is null or has no items, for example right after clearDataList.
     */
    public boolean DataListIsNull() {
        return (datalist == null || datalist.size() == 0);
    }

}
