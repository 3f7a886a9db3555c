package com.ralroza.android.youdu.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.bean.BookShelfBean;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.utils.YouduSignUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shelf of books that ends with an add cell. In edit mode, entries found in choseList are marked
 * as chosen.
 */
public class BookshelfAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater mInflater = null;
    private List<BookShelfBean> mList;
    private boolean editStatus = false;
    private List<BookShelfBean> choseList;

    public BookshelfAdapter(Context context, List<BookShelfBean> list) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
        choseList = new ArrayList<>();
    }
    public void setData(List<BookShelfBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    public List<BookShelfBean> getData(){
        return mList;
    }
    // Moves the last read book to the front before refreshing
    @Override
    public void notifyDataSetChanged() {
        // This reorders the caller's list in place. Only the first matching entry moves. setData
        // and setEditStatus also pass through here, so each refresh applies the reordering.
        String lastReadBook = SharedPreferencesKit.getString(context,"lastread","");
        for (int i = 0; i < mList.size(); i++) {
            if(lastReadBook.equals(""+mList.get(i).getId())){
                // An entry already at index 0 stays where it is.
                if(i!=0){
                    BookShelfBean bookShelfBean = mList.get(i);
                    mList.remove(i);
                    mList.add(0,bookShelfBean);
                }
                break;
            }
        }
        super.notifyDataSetChanged();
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
            convertView = mInflater.inflate(R.layout.listitem_bookshelf, null);
            holder.mIvBook = (SimpleDraweeView) convertView.findViewById(R.id.IvBook);
            holder.mIvLastRead = (ImageView) convertView.findViewById(R.id.IvLastRead);
            holder.mTvBookName = (TextView) convertView.findViewById(R.id.TvBookName);
            holder.mIvEdit = (ImageView) convertView.findViewById(R.id.IvEdit);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // The final cell is always the add button, themed by "setTwo". Every other cell shows the
        // entry at position+1.
        if(position+1 == mList.size()){
            if(SharedPreferencesKit.getBoolean(context,"setTwo",false)){
                holder.mIvBook.setImageResource(R.mipmap.btn_add_night);
            }else{
                holder.mIvBook.setImageResource(R.mipmap.btn_add);
            }
            // The name is cleared and both icons hidden because this view may have been recycled
            // from a book cell.
            holder.mTvBookName.setText("");
            holder.mIvEdit.setVisibility(View.GONE);
            holder.mIvLastRead.setVisibility(View.GONE);
        }else{
            String lastReadBook = SharedPreferencesKit.getString(context,"lastread","");
            // The saved last-read value is compared with the id converted to a string.
            if(lastReadBook.equals(""+mList.get(position+1).getId())){
                holder.mIvLastRead.setVisibility(View.VISIBLE);
            }else{
                holder.mIvLastRead.setVisibility(View.GONE);
            }
            holder.mIvBook.setImageURI(Uri.parse(YouduSignUtil.SignUrl(mList.get(position+1).getImg())));
            holder.mTvBookName.setText(mList.get(position+1).getName());
            if(editStatus){
                holder.mIvEdit.setVisibility(View.VISIBLE);
                // The icon is yellow when the id matches any chosen entry. Grey is set only after
                // the last comparison fails, so each bind sets exactly one icon. An empty
                // selection shows grey.
                if(choseList.size()!=0){
                    for (int i = 0; i < choseList.size(); i++) {
                        if(choseList.get(i).getId() == mList.get(position+1).getId()){
                            holder.mIvEdit.setImageResource(R.mipmap.icon_yellow);
                            break;
                        }else{
                            if(i == choseList.size()-1){
                                holder.mIvEdit.setImageResource(R.mipmap.icon_hui);
                            }
                        }
                    }
                }else{
                    holder.mIvEdit.setImageResource(R.mipmap.icon_hui);
                }
            }else{
                holder.mIvEdit.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
    /**
     * The selection list is kept by reference, so later changes to it appear on the next redraw.
     * It must not be null while edit mode is on.
     */
    public void setEditStatus(boolean edit,List<BookShelfBean> list){
        editStatus = edit;
        choseList = list;
        notifyDataSetChanged();
    }
    static class ViewHolder {
        public SimpleDraweeView mIvBook;
        public ImageView mIvEdit;
        public ImageView mIvLastRead;
        public TextView mTvBookName;
    }
}
