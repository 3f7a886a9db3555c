/*
 * Grid whose first row is one full-width header: once a header exists, setAdapter wraps the
 * caller's adapter in HeaderAdapter, which shifts every inner position by the column count.
 * Position 0 returns the header container, positions 1 to columns-1 return invisible placeholders
 * as tall as the header, and inner item i sits at i + columns. addHeaderView and setAdapter may
 * come in either order, because each one re-applies the wrapping with the stored adapter.
 */
package com.ralroza.android.youdu.myview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 带头部的 GridView: 头部独占第一行(位置 0 是头部, 1..列数-1 是不可点的占位),
 * 所以列表项 i 的位置是 i + 列数
 */
public class HeaderGridView extends GridView {
    /**
     * Container around the header view; null until addHeaderView, and while it is null setAdapter
     * does not wrap.
     */
    private FrameLayout mHeader;
    /**
     * The caller's unwrapped adapter, kept so that addHeaderView can wrap it later.
     */
    private ListAdapter mAdapter;
    /**
     * Column count from setNumColumns, 0 until that is called; columns() then falls back to
     * getNumColumns.
     */
    private int mColumns;

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        mColumns = numColumns;
    }

    private int columns() {
        int n = mColumns > 0 ? mColumns : getNumColumns();
        // Never below 1, so a non-positive count such as AUTO_FIT's -1 still leaves the header a
        // slot.
        return n > 0 ? n : 1;
    }

    public void addHeaderView(View view) {
        // Each call builds a new container, so only the latest header is shown.
        mHeader = new FullWidthLayout(getContext());
        mHeader.addView(view);
        if (mAdapter != null) {
            // Setting the stored adapter again wraps it now that a header exists.
            setAdapter(mAdapter);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        // With no header, or with a null adapter, the grid gets the adapter unchanged.
        super.setAdapter(mHeader == null || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    /** 宽度撑满整个 GridView 的头部容器 */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measures the header at the grid's inner width, so it spans all columns instead of
            // one cell.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int realLeft = HeaderGridView.this.getPaddingLeft();
            if (realLeft != left) {
                // GridView places cell 0 at the first column's left edge; shifting it to the left
                // padding lines the header up with the grid content.
                offsetLeftAndRight(realLeft - left);
            }
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    /** 头部行的空位: 不可见, 与头部同高(GridView 用行内最后一项的高度排下一行) */
    private class Placeholder extends View {
        Placeholder(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Height is copied from the header's last measure, so the first row takes the header's
            // height whichever cell ends the row.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mHeader.getMeasuredHeight());
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter mInner;

        HeaderAdapter(ListAdapter inner) {
            mInner = inner;
        }

        @Override
        public int getCount() {
            // Example: 3 columns and 10 inner items give 13 positions, and position 5 maps to
            // inner item 2.
            return columns() + mInner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < columns() ? null : mInner.getItem(position - columns());
        }

        @Override
        public long getItemId(int position) {
            return position < columns() ? -1 : mInner.getItemId(position - columns());
        }

        @Override
        public boolean hasStableIds() {
            return mInner.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mInner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // ITEM_VIEW_TYPE_IGNORE keeps the header and the placeholders out of view recycling,
            // so they are not handed to the inner adapter as convertView.
            return position < columns() ? ITEM_VIEW_TYPE_IGNORE : mInner.getItemViewType(position - columns());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because the placeholder positions are disabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Position 0, the header, is enabled and placeholders are not; every later position
            // follows the inner adapter.
            return position == 0 || position >= columns() && mInner.isEnabled(position - columns());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return mHeader;
            }
            if (position < columns()) {
                // A new placeholder is built on each call, since its ignored view type is never
                // reused.
                return new Placeholder(getContext());
            }
            return mInner.getView(position - columns(), convertView, parent);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered on the inner adapter, so its notifyDataSetChanged refreshes
            // the grid with counts this wrapper recomputes.
            mInner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mInner.unregisterDataSetObserver(observer);
        }
    }
}
