/*
 * Presents the pay methods as a single-choice list. The index in select marks the checked row, and
 * tapping a row's background stores that row's position and redraws. getSelect lets the caller
 * read the choice, and setData resets it to the first row.
 */
package com.ralroza.android.youdu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.bean.PayWayBean;

import java.util.List;

/**
 * 支付方式，单选
 */
public class PayWayAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<PayWayBean> mList;
    /**
     * Index into mList. It starts at 0 and stays 0 even when the list is empty, so callers should
     * check getCount before using it.
     */
    private int select = 0;

    public PayWayAdapter(Context context, List<PayWayBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    public void setData(List<PayWayBean> list) {
        mList = list;
        select = 0;
        notifyDataSetChanged();
    }

    public List<PayWayBean> getData() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listitem_payway, null);
            holder.mLayBack = (LinearLayout) convertView.findViewById(R.id.LayBack);
            holder.mTvName = (TextView) convertView.findViewById(R.id.TvName);
            holder.mIvSelect = (ImageView) convertView.findViewById(R.id.IvSelect);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, not only on inflate, because a recycled row must report its current
        // position, not the one it was first created for.
        holder.mLayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select = position;
                notifyDataSetChanged();
            }
        });
        holder.mTvName.setText(mList.get(position).getName());
        // Example: with three methods and the second one tapped, select is 1, so row 1 shows
        // btn_select and rows 0 and 2 show btn_default.
        holder.mIvSelect.setImageResource(position == select ? R.mipmap.btn_select : R.mipmap.btn_default);

        return convertView;
    }

    public int getSelect() {
        return select;
    }

    static class ViewHolder {
        public LinearLayout mLayBack;
        public TextView mTvName;
        public ImageView mIvSelect;
    }
}
