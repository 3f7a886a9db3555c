/*
 * Fills a list with one row per BookCardBean, showing its source type, expiry date, total amount
 * and remaining amount. The type string, fixed at construction, picks one background for every
 * row: "1" and "2" each have their own panel, and any other value gets a third. setData swaps the
 * backing list and appendData grows it in place, and both redraw the list. Row views are reused
 * through a ViewHolder kept in each view's tag.
 */
package com.ralroza.android.youdu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.bean.BookCardBean;

import java.util.List;

public class CardListAdapter extends BaseAdapter {
    private Context context = null;
    private String type ;
    private LayoutInflater mInflater = null;
    private List<BookCardBean> mList;

    public CardListAdapter(Context context, String type, List<BookCardBean> list) {
        this.context = context;
        this.type = type;
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
    }
    /**
     * Keeps the caller's list object itself, so later appendData calls add into that same list.
     */
    public void setData(List<BookCardBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    public List<BookCardBean> getData(){
        return mList;
    }
    @Override
    public int getCount() {
        // The list must never be null, whether it came from the constructor or from setData, or
        // this call throws.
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

        // Inflates and looks up child views only when no recycled view is offered; otherwise the
        // holder saved in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listitem_card, null);
            holder.mTvName = (TextView) convertView.findViewById(R.id.TvName);
            holder.mTvCanUse = (TextView) convertView.findViewById(R.id.TvCanUse);
            holder.mTvAll = (TextView) convertView.findViewById(R.id.TvAll);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.TvTime);
            holder.mRlayBack = (RelativeLayout) convertView.findViewById(R.id.RlayBack);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Runs on every bind so a recycled view never keeps an old background; a null type throws
        // here.
        if(type.equals("1")){
            holder.mRlayBack.setBackgroundResource(R.mipmap.paneal_use);
        }else if(type.equals("2")){
            holder.mRlayBack.setBackgroundResource(R.mipmap.paneal_used);
        }else{
            holder.mRlayBack.setBackgroundResource(R.mipmap.paneal_overdue);
        }
        holder.mTvName.setText(mList.get(position).getSource_type());
        holder.mTvTime.setText("有效期至:"+mList.get(position).getIndate());
        holder.mTvAll.setText("总额:"+mList.get(position).getAmount()+"书券");
        // Concatenating with an empty string turns the value into a String before it goes to
        // setText.
        holder.mTvCanUse.setText(""+mList.get(position).getRest_amount());

        return convertView;
    }
    /**
     * Adds into the current list, so that list must be modifiable; a fixed-size or unmodifiable
     * list throws UnsupportedOperationException.
     */
    public void appendData(List<BookCardBean> list){
        mList.addAll(list);
        notifyDataSetChanged();
    }
    static class ViewHolder {
        public RelativeLayout mRlayBack;
        public TextView mTvName;
        public TextView mTvAll;
        public TextView mTvTime;
        public TextView mTvCanUse;
    }
}
