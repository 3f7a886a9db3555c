/*
 * WebView that, on every scroll change while a listener is set, reports page end, then page top,
 * then the scroll itself to one OnScrollChangeListener. The end test compares the scaled content
 * height with the visible height plus the scroll offset.
 */
package com.ralroza.android.youdu.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 报告滚动变化、到顶、到底的 WebView
 */
public class NewWebView extends WebView {
    private OnScrollChangeListener mOnScrollChangeListener;

    public NewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener only the WebView's own handling runs.
        if (mOnScrollChangeListener == null) {
            return;
        }
        // 内容高度(按缩放) - 可见高度 - 已滚动距离
        float toEnd = getContentHeight() * getScale() - (getHeight() + t);
        // Within 2 px counts as the end. Example: content 1000 at scale 1.5 gives 1500; height 800
        // and t 698 leave 2, so onPageEnd fires.
        if (toEnd <= 2) {
            mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        }
        // A page shorter than the view can trigger both this and onPageEnd in the same event.
        if (t == 0) {
            mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
        }
        mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
    }

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
