/*
 * View that hands its size to PageFactory whenever the size changes and draws by letting
 * PageFactory paint the canvas. Both calls go through createPageFactory, so the view keeps no page
 * state of its own.
 */
package com.ralroza.android.youdu.read;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.ralroza.android.youdu.read.util.PageFactory;

/**
 * The reader's page: draws the current page of PageFactory at its own size.
 */
public class PageView extends View {

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onSizeChanged runs during layout, before the first draw, so the factory has the size
        // before draw is called.
        PageFactory.createPageFactory(getContext()).setSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PageFactory.createPageFactory(getContext()).draw(canvas);
    }
}
