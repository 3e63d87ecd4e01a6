/*
 * Feeds a list widget with money-log entries, one row per QsyMoneyLogData held in mList. The add
 * and clear methods change mList and then call notifyDataSetChanged so the list redraws. getView
 * reuses the ViewHolder kept in a row's tag, writes the entry's type name, amount and time into
 * it, and colours the amount by its sign.
 */
package com.bf.at.mjb.business.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bf.at.R;
import com.bf.at.business.market.bean.QsyMoneyLogData;

import java.util.ArrayList;
import java.util.List;

public class IncomeAdapter extends BaseAdapter {

    private Context mContext;
    private List<QsyMoneyLogData> mList;
    @ColorInt
    private int green = Color.parseColor("#2EBA80");
    @ColorInt
    private int red = Color.parseColor("#FF4E56");
    @ColorInt
    private int nomal = Color.parseColor("#333333");

    public IncomeAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Appends to whatever is already held; call clear first to show only the new entries.
     */
    public void addAllMessage(List<QsyMoneyLogData> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addAllMessage(QsyMoneyLogData qsyMoneyLogData) {
        mList.add(qsyMoneyLogData);
        notifyDataSetChanged();
    }

    public void clear(){
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Returns mList itself, so changes made through it skip notifyDataSetChanged and appear only
     * after the next redraw.
     */
    public  List<QsyMoneyLogData> getDataList(){
        return mList;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row slot and not the entry.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A row that is missing or has a null tag is inflated afresh; otherwise the assignment
        // inside the condition has already loaded the reused row's holder.
        if (view == null || (holder = (ViewHolder) view.getTag()) == null) {
            view = View.inflate(mContext, R.layout.item_sz_log, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        if (mList != null && mList.size() > 0) {
            QsyMoneyLogData qsyMoneyLogData = mList.get(position);
            // An empty field empties its view, so a recycled row keeps nothing of the entry it
            // showed before.
            if (!TextUtils.isEmpty(qsyMoneyLogData.getBiztypeName()))
                holder.mType.setText(qsyMoneyLogData.getBiztypeName());
            else
                holder.mType.setText("");
            // 设置金额
            if (!(TextUtils.isEmpty(qsyMoneyLogData.getBizamt()))) {
                holder.mTypeNum.setText(qsyMoneyLogData.getBizamt());
                // The colour follows the amount string. Any "-" makes it green and leaves it as
                // is, exactly "0.00" makes it #333333, and anything else turns red with a "+"
                // added, so "12.50" shows as "+12.50". "0" or "0.0" are not "0.00", so they take
                // the red branch and show as "+0" or "+0.0".
                if (qsyMoneyLogData.getBizamt().contains("-")) {
                    holder.mTypeNum.setTextColor(green);
                } else if (qsyMoneyLogData.getBizamt().equals("0.00")){
                    holder.mTypeNum.setTextColor(nomal);
                } else {
                    holder.mTypeNum.setTextColor(red);
                    holder.mTypeNum.setText("+"+qsyMoneyLogData.getBizamt());
                }
            } else {
                holder.mTypeNum.setText("");
            }
            if (!TextUtils.isEmpty(qsyMoneyLogData.getBizdatetime()))
                holder.mTime.setText(qsyMoneyLogData.getBizdatetime());
            else
                holder.mTime.setText("");
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.type)
        TextView mType;
        @BindView(R.id.typeNum)
        TextView mTypeNum;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.jieyuNum)
        TextView mJieyuNum;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }
}
