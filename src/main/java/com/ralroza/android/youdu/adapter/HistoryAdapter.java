/*
 * Lists search history strings from a JSONArray, one TextView row per element. setData swaps in a
 * new array and triggers a redraw.
 */
package com.ralroza.android.youdu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralroza.android.youdu.R;

import org.json.JSONArray;

/**
 * 搜索历史
 */
public class HistoryAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    /**
     * Must be non-null, since getCount calls length() on it.
     */
    private JSONArray mArray;

    public HistoryAdapter(Context context, JSONArray array) {
        this.mInflater = LayoutInflater.from(context);
        this.mArray = array;
    }

    public void setData(JSONArray array) {
        mArray = array;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mArray.length();
    }

    @Override
    public Object getItem(int position) {
        // opt returns null instead of throwing when position is outside the array.
        return mArray.opt(position);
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
            convertView = mInflater.inflate(R.layout.listitem_history, null);
            holder.mTvHistory = (TextView) convertView.findViewById(R.id.TvHistory);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // optString gives the string form of a non-string element and an empty string for an index
        // with no element.
        holder.mTvHistory.setText(mArray.optString(position));

        return convertView;
    }

    static class ViewHolder {
        public TextView mTvHistory;
    }
}
