/*
 * Renders one month's sign-in grid, one cell per SignListBean showing its date and a status icon.
 * The caller's list is held by reference. setData swaps it and redraws, and getData returns the
 * same object.
 */
package com.ralroza.android.youdu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.bean.SignMonthBean;

import java.util.List;

/**
 * 月签纪录：本月每天一格
 */
public class SignAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<SignMonthBean.SignListBean> mList;

    public SignAdapter(Context context, List<SignMonthBean.SignListBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    public void setData(List<SignMonthBean.SignListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<SignMonthBean.SignListBean> getData() {
        return mList;
    }

    @Override
    public int getCount() {
        // The cell count follows the list size, so the grid shows exactly as many days as the
        // server returned.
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
            convertView = mInflater.inflate(R.layout.listitem_sign, null);
            holder.mTvDay = (TextView) convertView.findViewById(R.id.TvDay);
            holder.mIvStatus = (ImageView) convertView.findViewById(R.id.IvStatus);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean is looked up twice per bind, so position must stay below getCount.
        holder.mTvDay.setText(mList.get(position).getDate());
        //1 漏签可补签 2 已签 3 今天未签 4 未到
        switch (mList.get(position).getSign_status()) {
            case 1:
                holder.mIvStatus.setImageResource(R.mipmap.writing_b);
                break;
            case 2:
                holder.mIvStatus.setImageResource(R.mipmap.writing_green);
                break;
            case 3:
                holder.mIvStatus.setImageResource(R.mipmap.writing_q);
                break;
            default:
                holder.mIvStatus.setImageResource(R.mipmap.writing_dq);
                break;
        }

        return convertView;
    }

    /**
     * Holds the cell's two views, so recycled cells skip findViewById.
     */
    static class ViewHolder {
        public TextView mTvDay;
        public ImageView mIvStatus;
    }
}
