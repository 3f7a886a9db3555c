/*
 * Lists a book's chapters from the PageFactory directory and marks each as free, bought or priced,
 * so chapters can be picked for purchase. The constructor reads the chapter list, first charged
 * chapter, bought list and price once. Only the bought list is re-read on each refresh, and
 * setChosetem swaps in the current selection and redraws.
 */
package com.ralroza.android.youdu.read.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.bean.BookBean;
import com.ralroza.android.youdu.read.util.PageFactory;

import java.util.ArrayList;
import java.util.List;

public class SelectBuyAdapter extends BaseAdapter {
    private Context mContext;
    private List<BookBean> bookCatalogueList;
    /**
     * One-based: rows at list positions below startChargeNumber-1 are free, so a value of 5 makes
     * positions 0 to 3 free.
     */
    private int startChargeNumber;
    private List<Integer> buyList;
    private int chargePrice;
    /**
     * Holds list positions, not chapter ids, of the selected rows; it starts empty until
     * setChosetem is called.
     */
    private List<Integer> chose;
    private PageFactory mPageFactory;

    public SelectBuyAdapter(Context context) {
        this.mContext = context;
        chose = new ArrayList<>();
        mPageFactory = PageFactory.createPageFactory(context);

        bookCatalogueList = mPageFactory.getDirectoryList();
        startChargeNumber = mPageFactory.getStartChargeNumber();
        buyList = mPageFactory.getBuyList();
        chargePrice = mPageFactory.getChargePrice();



    }

    @Override
    public void notifyDataSetChanged() {
        // Re-reads the bought list before redrawing so chapters bought since construction show as
        // bought; the chapter list, start and price keep their constructor values.
        buyList=mPageFactory.getBuyList();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bookCatalogueList.size();
    }

    @Override
    public Object getItem(int position) {

        return bookCatalogueList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }
    //0:不显示 1：显示
    @Override
    public int getItemViewType(int position) {
        // With startChargeNumber 5, position 4 gives type 1 unless buyList contains 5; positions 0
        // to 3 always give 0.
        if(position >= startChargeNumber-1 &&!buyList.contains(position+1)){
            return 1;
        }
        else {
            return 0;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.selectbuy_listitem, null);
            mViewHolder.mTvName = (TextView) convertView.findViewById(R.id.TvName);
            mViewHolder.mTvMoney = (TextView) convertView.findViewById(R.id.TvMoney);
            mViewHolder.mIvSelect = (ImageView) convertView.findViewById(R.id.IvSelect);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.mTvName.setText(bookCatalogueList.get(position).getName());
        // The free check runs first, so a free chapter is labelled free even if its id is in
        // buyList.
        if(position<startChargeNumber-1) {
            mViewHolder.mTvMoney.setText("免费章节");
            mViewHolder.mIvSelect.setVisibility(View.GONE);
        }
       else if(buyList.contains(bookCatalogueList.get(position).getChapter_id())){
            mViewHolder.mTvMoney.setText("已购");
            mViewHolder.mIvSelect.setVisibility(View.GONE);
        }else{
            mViewHolder.mTvMoney.setText(chargePrice+"书币");
            mViewHolder.mIvSelect.setVisibility(View.VISIBLE);
            // Selection is matched by list position, so the marker follows the row index.
            if(chose.contains(position)){
                mViewHolder.mIvSelect.setImageResource(R.mipmap.btn_select);
            }else {
                mViewHolder.mIvSelect.setImageResource(R.mipmap.btn_default);
            }
        }
        return convertView;
    }

    public void setChosetem(List<Integer> chose1) {
        // Keeps the caller's list itself, so later changes to it show on the next redraw.
        this.chose=chose1;
        notifyDataSetChanged();

    }

    class ViewHolder {
        TextView mTvName;
        TextView mTvMoney;
        ImageView mIvSelect;
    }

}
