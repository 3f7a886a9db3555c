/*
 * Shows coin spending grouped by book: each ShubiBean becomes a row with a cover, title, author
 * and the total coins spent. The caller's list is held by reference. setData replaces it,
 * appendData adds to it in place and getData returns the same object. getView binds each row
 * through a cached ViewHolder.
 */
package com.ralroza.android.youdu.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.bean.ShubiBean;
import com.ralroza.android.youdu.utils.YouduSignUtil;

import java.util.List;

/**
 * 书币消费：每行一本书
 */
public class ShuBiHistoryAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<ShubiBean> mList;

    public ShuBiHistoryAdapter(Context context, List<ShubiBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    public void setData(List<ShubiBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void appendData(List<ShubiBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<ShubiBean> getData() {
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

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listitem_shubi, null);
            holder.mIvBook = (SimpleDraweeView) convertView.findViewById(R.id.IvBook);
            holder.mTvBookName = (TextView) convertView.findViewById(R.id.TvBookName);
            holder.mTvAuth = (TextView) convertView.findViewById(R.id.TvAuth);
            holder.mTvTotal = (TextView) convertView.findViewById(R.id.TvTotal);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShubiBean bean = mList.get(position);
        // The cover URL from the bean goes through YouduSignUtil.SignUrl first, and the returned
        // string is parsed into a Uri that the Fresco SimpleDraweeView loads.
        holder.mIvBook.setImageURI(Uri.parse(YouduSignUtil.SignUrl(bean.getImg())));
        holder.mTvBookName.setText(bean.getName());
        holder.mTvAuth.setText(bean.getAuthor());
        // Example: total 250 renders as "共消费250书币".
        holder.mTvTotal.setText("共消费" + bean.getTotal() + "书币");

        return convertView;
    }

    static class ViewHolder {
        /**
         * SimpleDraweeView needs Fresco to be initialized, which MyApplication.onCreate does
         * before any activity can inflate rows.
         */
        public SimpleDraweeView mIvBook;
        public TextView mTvBookName;
        public TextView mTvAuth;
        public TextView mTvTotal;
    }
}
