/*
 * Shows recharge packages as selectable rows, each with a coin count, a price and an optional
 * badge. select holds the index of the single highlighted row and starts at 0. Tapping a row's
 * background stores that position and redraws the list. getView then paints the matching row with
 * the filled drawable and white text, and every other row with the outlined drawable and black
 * text. getSelect lets the caller read the chosen index, and the badge comes from the is_first and
 * is_remove_ad flags.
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
import com.ralroza.android.youdu.bean.PayShowBean;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater mInflater = null;
    private List<PayShowBean> mList;
    /**
     * Starts at 0, so the first package is highlighted before any tap. setData does not reset it,
     * so with a shorter new list it can point past the end, and then no row is highlighted.
     */
    private int select = 0;

    public RechargeAdapter(Context context, List<PayShowBean> list) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
    }
    public void setData(List<PayShowBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    public List<PayShowBean> getData(){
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
            convertView = mInflater.inflate(R.layout.listitem_pay, null);
            holder.mTvNumber = (TextView) convertView.findViewById(R.id.TvNumber);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.TvPrice);
            holder.mLayBack = (LinearLayout) convertView.findViewById(R.id.LayBack);
            holder.mIvOther = (ImageView) convertView.findViewById(R.id.IvOther);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // A new listener is set on every bind because it captures this call's position. A recycled
        // view would otherwise keep the position of the row it showed before.
        holder.mLayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select = position;
                notifyDataSetChanged();
            }
        });
        // Background and both text colours are set in each branch so a recycled row never keeps
        // the look of its former state.
        if(position == select){
            holder.mLayBack.setBackgroundResource(R.drawable.c_noside_yellow_small);
            holder.mTvNumber.setTextColor(context.getResources().getColor(R.color.color_white));
            holder.mTvPrice.setTextColor(context.getResources().getColor(R.color.color_white));
        }else{
            holder.mLayBack.setBackgroundResource(R.drawable.c_yellowside);
            holder.mTvNumber.setTextColor(context.getResources().getColor(R.color.color_black));
            holder.mTvPrice.setTextColor(context.getResources().getColor(R.color.color_black));
        }
        holder.mTvNumber.setText(mList.get(position).getBook_coin()+"书币");
        holder.mTvPrice.setText("售价"+mList.get(position).getAmount()+"元");
        // The combined case is tested first, or a package with both flags would get only the
        // first-purchase icon. For example, is_first "1" with is_remove_ad 1 gives
        // icon_firstandclean, while is_first "0" with is_remove_ad 1 gives icon_clean. A null
        // is_first throws here.
        if(mList.get(position).getIs_first().equals("1")&&mList.get(position).getIs_remove_ad()==1){
            holder.mIvOther.setVisibility(View.VISIBLE);
            holder.mIvOther.setImageResource(R.mipmap.icon_firstandclean);
        }else if(mList.get(position).getIs_first().equals("1")){
            holder.mIvOther.setVisibility(View.VISIBLE);
            holder.mIvOther.setImageResource(R.mipmap.icon_first);
        }else  if(mList.get(position).getIs_remove_ad()==1){
            holder.mIvOther.setVisibility(View.VISIBLE);
            holder.mIvOther.setImageResource(R.mipmap.icon_clean);
        }else{
            // GONE hides the badge and frees its space, which also clears a badge left on a
            // recycled row.
            holder.mIvOther.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * This is an index into the current list, so the caller gets the chosen package with
     * getData().get(getSelect()).
     */
    public int getSelect(){
        return select;
    }
    static class ViewHolder {
        public TextView mTvNumber;
        public TextView mTvPrice;
        public LinearLayout mLayBack;
        public ImageView mIvOther;
    }
}
