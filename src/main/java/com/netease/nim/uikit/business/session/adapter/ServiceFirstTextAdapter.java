package com.netease.nim.uikit.business.session.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.bean.FirstTextInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions under the customer service's first message: one line per question, showing its
 * title; each opens its link.
 */
public class ServiceFirstTextAdapter extends BaseAdapter {
    private final Context context;
    private final List<FirstTextInfo> tips = new ArrayList<>();

    public ServiceFirstTextAdapter(Context context) {
        this.context = context;
    }

    /** Shows these questions in place of the ones shown before (the row binds them each time). */
    public void addMessaget(List<FirstTextInfo> list) {
        tips.clear();
        if (list != null) {
            tips.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tips.size();
    }

    /** The question's title. */
    @Override
    public String getItem(int position) {
        return tips.get(position).getTitle();
    }

    public String getItemLink(int position) {
        return tips.get(position).getLink();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nim_first_text_tip_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_tip_title)).setText(getItem(position));
        return convertView;
    }
}
