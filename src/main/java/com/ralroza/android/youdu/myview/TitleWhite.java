/*
 * A white title bar that inflates view_title_white into itself and wires its parts in init, which
 * is skipped in the layout editor. Both the back icon and the back text finish the hosting
 * Activity, while submit and select keep their layout visibility until showSubmit or showSelect is
 * called.
 */
package com.ralroza.android.youdu.myview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralroza.android.youdu.R;

public class TitleWhite extends RelativeLayout {
	/**
	 * Cast to Activity by both back listeners, so the view must be hosted in an Activity for taps
	 * to work.
	 */
	Context context;

	private final View myView;

	View mViewtop;
	ImageView mIvBack;
	TextView mTvTitle,mTvBack,mTvSubmit,mTvSelect;
	public TitleWhite(Context context) {
		super(context);
		this.context = context;
		myView = View.inflate(context, R.layout.view_title_white, this);
		if (!isInEditMode()) {
			init();
		}
	}

	public TitleWhite(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		myView = View.inflate(context, R.layout.view_title_white, this);
		if (!isInEditMode()) {
			init();
		}
	}

	public TitleWhite(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		myView = View.inflate(context, R.layout.view_title_white, this);
		if (!isInEditMode()) {
			init();
		}
	}

	private void init() {
		mViewtop = myView.findViewById(R.id.Viewtop);
		mIvBack = (ImageView) myView.findViewById(R.id.IvBack);
		mTvTitle = (TextView) myView.findViewById(R.id.TvTitle);
		mTvBack = (TextView) myView.findViewById(R.id.TvBack);
		mTvSubmit = (TextView) myView.findViewById(R.id.TvSubmit);
		mTvSelect = (TextView) myView.findViewById(R.id.TvSelect);
		// Below KitKat the top view is hidden with GONE and takes no space.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			mViewtop.setVisibility(View.GONE);
		}
		mIvBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity)context).finish();
			}
		});
		mTvBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity)context).finish();
			}
		});
	}
	public void setTitle(String title){
		mTvTitle.setText(title);
	}
	public void setTitle(int id){
		mTvTitle.setText(id);
	}
	public void showSubmit(OnClickListener listener){
		mTvSubmit.setVisibility(View.VISIBLE);
		mTvSubmit.setOnClickListener(listener);
	}
	public void showSelect(String s,OnClickListener listener){
		mTvSelect.setVisibility(View.VISIBLE);
		mTvSelect.setText(s);
		mTvSelect.setOnClickListener(listener);
	}
	/**
	 * Changes only the text, not visibility, so the select view shows only if the two-argument
	 * overload or the layout made it visible.
	 */
	public void showSelect(String s){
		mTvSelect.setText(s);
	}
	/**
	 * The back text already finishes the Activity from init; this just makes it visible.
	 */
	public void showTvBack(){
		mTvBack.setVisibility(View.VISIBLE);
	}
}
