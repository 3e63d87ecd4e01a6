/* Stand-in for the NIM UI kit (not served; the app changed its copy): a RecyclerView adapter over a list of items
   whose rows are made by view type (a subclass says which type an item has and makes the row for a type). */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseMultiItemFetchLoadAdapter<T> extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.RowHolder> {

    /** One row: builds its view once, then shows an item in it each time it is bound. */
    public abstract static class Row<T> {
        public abstract View createView(ViewGroup parent);

        public abstract void bind(T item, int position);
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final Row<Object> row;

        @SuppressWarnings("unchecked")
        RowHolder(View itemView, Row<?> row) {
            super(itemView);
            this.row = (Row<Object>) row;
        }
    }

    protected final RecyclerView recyclerView;
    protected final List<T> data;

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.data = data;
    }

    protected abstract int getViewType(T item);

    protected abstract Row<? super T> createRow(int viewType);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(data.get(position));
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Row<? super T> row = createRow(viewType);
        return new RowHolder(row.createView(parent), row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.row.bind(data.get(position), position);
    }
}
