/*
 * Binds recharge records to list rows, one row per ChongZhiBean showing the amount paid, the coins
 * credited and the creation time. The adapter keeps the caller's list object itself rather than a
 * copy. setData swaps that reference and appendData adds to the same list, and each then asks the
 * attached list view to redraw through getView.
 */
package com.ralroza.android.youdu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.bean.ChongZhiBean;

import java.util.List;

/**
 * 充值流水
 */
public class ChongZhiHistoryAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    /**
     * Must not be null, because getCount and getView read it directly.
     */
    private List<ChongZhiBean> mList;

    public ChongZhiHistoryAdapter(Context context, List<ChongZhiBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    public void setData(List<ChongZhiBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void appendData(List<ChongZhiBean> list) {
        // Changes the list held since construction or the last setData, so the caller's own list
        // grows as well.
        mList.addAll(list);
        notifyDataSetChanged();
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

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listitem_chongzhi, null);
            holder.mTvAmount = (TextView) convertView.findViewById(R.id.TvAmount);
            holder.mTvCoin = (TextView) convertView.findViewById(R.id.TvCoin);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.TvTime);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Example: amount 30 and book_coin 3000 render as "充值30元" and "+3000书币".
        ChongZhiBean bean = mList.get(position);
        holder.mTvAmount.setText("充值" + bean.getAmount() + "元");
        holder.mTvCoin.setText("+" + bean.getBook_coin() + "书币");
        holder.mTvTime.setText(bean.getCreate_time());

        return convertView;
    }

    /**
     * Cached on the row view with setTag, so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        public TextView mTvAmount;
        public TextView mTvCoin;
        public TextView mTvTime;
    }
}
