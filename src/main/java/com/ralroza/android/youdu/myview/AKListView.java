/*
 * ListView that sizes itself to all of its rows, so it can sit inside a scrolling parent.
 */
package com.ralroza.android.youdu.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部行的 ListView, 放在可滚动的页面里用
 */
public class AKListView extends ListView {
    public AKListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Swaps the parent's height limit for AT_MOST the largest value a MeasureSpec's 30-bit
        // size field holds, so every row is measured and counted in the height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
