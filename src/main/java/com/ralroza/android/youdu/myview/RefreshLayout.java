/*
 * SwipeRefreshLayout that, once an OnLoadListener is set, finds the first AbsListView inside it
 * and becomes that list's scroll listener. When the list's last item comes into view and neither a
 * refresh nor a load is running, it sets the loading flag and calls onLoad once. The caller must
 * call setLoading(false) when loading is done, or no further load is triggered.
 */
package com.ralroza.android.youdu.myview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * 下拉刷新, 列表滚到最后一项时回调 OnLoadListener.onLoad() 加载更多
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    private AbsListView mListView;
    private OnLoadListener mOnLoadListener;
    /**
     * True from a triggered load until setLoading(false); while it is true, onScroll calls
     * nothing.
     */
    private boolean isLoading = false;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
        attachList();
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The list may not exist yet when the listener is set, so each layout pass tries again
        // until one is found; after that mListView is kept.
        attachList();
    }

    /** 只在设置了 OnLoadListener 时接管列表的滚动监听 */
    private void attachList() {
        if (mListView == null && mOnLoadListener != null) {
            mListView = findList(this);
            if (mListView != null) {
                // setOnScrollListener replaces any scroll listener the list already had.
                mListView.setOnScrollListener(this);
            }
        }
    }

    /**
     * Depth-first search in child order; returns the first AbsListView it finds, or null.
     */
    private static AbsListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AbsListView) {
                return (AbsListView) child;
            }
            if (child instanceof ViewGroup) {
                AbsListView list = findList((ViewGroup) child);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 10, visible 5, total 15; 10 + 5 reaches 15, so onLoad runs. An
        // empty list, with total 0, never triggers it.
        if (mOnLoadListener != null && !isLoading && !isRefreshing() && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before the callback, so a scroll event during onLoad does not start a second
            // load.
            isLoading = true;
            mOnLoadListener.onLoad();
        }
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
