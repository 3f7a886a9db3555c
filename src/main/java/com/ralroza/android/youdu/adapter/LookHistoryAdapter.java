/*
 * Fills a list with one row per BookHistory entry, showing its cover, name, author, type and
 * description. The cover address goes through YouduSignUtil.SignUrl, then is parsed into a Uri and
 * given to a Fresco SimpleDraweeView, which loads the image. setData swaps the backing list and
 * redraws the list. Row views are reused through a ViewHolder stored in each view's tag.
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
import com.ralroza.android.youdu.read.db.BookHistory;
import com.ralroza.android.youdu.utils.YouduSignUtil;

import java.util.List;

public class LookHistoryAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater mInflater = null;
    private List<BookHistory> mList;

    public LookHistoryAdapter(Context context, List<BookHistory> list) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
    }
    /**
     * Keeps the given list object rather than a copy and redraws; a null list makes getCount
     * throw.
     */
    public void setData(List<BookHistory> list){
        mList = list;
        notifyDataSetChanged();
    }

    public List<BookHistory> getData(){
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

        // Child views are looked up once per inflated row; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, the layout_ attributes on the row layout's root aren't applied.
            convertView = mInflater.inflate(R.layout.listitem_booklist, null);
            holder.mIvBook = (SimpleDraweeView) convertView.findViewById(R.id.IvBook);
            holder.mTvBookName = (TextView) convertView.findViewById(R.id.TvBookName);
            holder.mTvAuth = (TextView) convertView.findViewById(R.id.TvAuth);
            holder.mTvType = (TextView) convertView.findViewById(R.id.TvType);
            holder.mTvDesc = (TextView) convertView.findViewById(R.id.TvDesc);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // The image address is signed before it is parsed. Setting the URI on every bind stops a
        // recycled row from showing the previous cover.
        holder.mIvBook.setImageURI(Uri.parse(YouduSignUtil.SignUrl(mList.get(position).getImage())));
        holder.mTvBookName.setText(mList.get(position).getName());
        holder.mTvAuth.setText(mList.get(position).getAuthor());
        holder.mTvType.setText(mList.get(position).getType());
        holder.mTvDesc.setText(mList.get(position).getDesc());

        return convertView;
    }
    static class ViewHolder {
        public SimpleDraweeView mIvBook;
        public TextView mTvBookName;
        public TextView mTvAuth;
        public TextView mTvType;
        public TextView mTvDesc;
    }
}
