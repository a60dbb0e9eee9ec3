/*
 * Generic single-layout list adapter: each row is inflated from one layout, cached through
 * ViewHolder, and filled by the subclass's convert. setDatas replaces the list (null means empty)
 * and refreshes the list view.
 */
package com.nordevik.mobsdk.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    // Names kept apart from the fields and methods the anonymous subclasses reach in their
    // enclosing dialogs (getActivity, dismiss, dataList, commonAdapter, ...).
    private final Context mAdapterContext;
    private final int mAdapterLayoutId;
    private List<T> mAdapterDatas;

    public CommonAdapter(Context context, int layoutId) {
        this.mAdapterContext = context;
        this.mAdapterLayoutId = layoutId;
    }

    public void setDatas(List<T> datas) {
        this.mAdapterDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAdapterDatas == null ? 0 : mAdapterDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mAdapterDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mAdapterContext, convertView, parent, mAdapterLayoutId);
        convert(holder, getItem(position), position, holder.getConvertView());
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item, int position, View view);
}
