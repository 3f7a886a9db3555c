/*
 * Shows purchased chapters, one row per DetailsOfConsumptionBean with the chapter name, the price
 * in coins and the time. The caller's list is held by reference. setData replaces it, appendData
 * extends it in place and getData hands back the same object. Every change calls
 * notifyDataSetChanged so the list redraws through getView.
 */
package com.ralroza.android.youdu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.bean.DetailsOfConsumptionBean;

import java.util.List;

/**
 * 消费明细：每行一个已购章节
 */
public class DetailsOfConsumptionAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<DetailsOfConsumptionBean> mList;

    public DetailsOfConsumptionAdapter(Context context, List<DetailsOfConsumptionBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    public void setData(List<DetailsOfConsumptionBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void appendData(List<DetailsOfConsumptionBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<DetailsOfConsumptionBean> getData() {
        // Returns the live list, not a copy, so changes made through it show only after
        // notifyDataSetChanged.
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are cached in a ViewHolder; otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listitem_consumption, null);
            holder.mTvChapterName = (TextView) convertView.findViewById(R.id.TvChapterName);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.TvPrice);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.TvTime);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DetailsOfConsumptionBean bean = mList.get(position);
        holder.mTvChapterName.setText(bean.getChapter_name());
        // Example: price 12 renders as "-12书币".
        holder.mTvPrice.setText("-" + bean.getPrice() + "书币");
        holder.mTvTime.setText(bean.getCreate_time());

        return convertView;
    }

    static class ViewHolder {
        public TextView mTvChapterName;
        public TextView mTvPrice;
        public TextView mTvTime;
    }
}
