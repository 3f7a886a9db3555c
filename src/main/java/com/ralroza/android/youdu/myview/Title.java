/*
 * A title bar view that inflates view_title into itself and, outside the layout editor, looks up
 * its parts once in init so the setters can fill in text, listeners and visibility. The back icon
 * closes the hosting Activity, and two right-hand text views can be swapped so only one shows.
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

public class Title extends RelativeLayout {
	/**
	 * Kept so the back listener can cast it to Activity; a context that is not an Activity would
	 * throw ClassCastException on tap.
	 */
	Context context;

	private final View myView;
	TextView mTvLeft, mTvRight, mTvTitle,mTvRightTwo;

	ImageView mIvSearch;
	View mVtop;
	private ImageView mIvBack;
	public Title(Context context) {
		super(context);
		this.context = context;
		myView = View.inflate(context, R.layout.view_title, this);
		// In edit mode init is skipped, so the view fields stay null and the setters must not be
		// called.
		if (!isInEditMode()) {
			init();
		}
	}

	public Title(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		myView = View.inflate(context, R.layout.view_title, this);
		if (!isInEditMode()) {
			init();
		}
	}

	public Title(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		myView = View.inflate(context, R.layout.view_title, this);
		if (!isInEditMode()) {
			init();
		}
	}

	private void init() {
		mVtop = myView.findViewById(R.id.Vtop);
		mIvSearch = (ImageView) myView.findViewById(R.id.IvSearch);
		mTvTitle = (TextView) myView.findViewById(R.id.TvTitle);
		mTvLeft = (TextView) myView.findViewById(R.id.TvLeft);
		mTvRight = (TextView) myView.findViewById(R.id.TvRight);
		mTvRightTwo = (TextView) myView.findViewById(R.id.TvRightTwo);
		mIvBack = (ImageView) myView.findViewById(R.id.IvBack);
		// Below KitKat the top view is removed from layout with GONE.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			mVtop.setVisibility(View.GONE);
		}
		mIvBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity)context).finish();
			}
		});
	}

	public void setSearchClick(OnClickListener listener) {
		mIvSearch.setVisibility(View.VISIBLE);
		mIvSearch.setOnClickListener(listener);
	}
	/**
	 * Only makes the icon visible; its finish listener was already attached in init.
	 */
	public void canBack(){
		mIvBack.setVisibility(View.VISIBLE);
	}

	public void setLeftClick(String left,OnClickListener listener) {
		mTvLeft.setText(left);
		mTvLeft.setOnClickListener(listener);
	}

	public void setRightClick(String right,OnClickListener listener) {
		mTvRight.setText(right);
		mTvRight.setOnClickListener(listener);
	}
	/**
	 * Hides TvRight and shows TvRightTwo; setRightGoneTwo does the reverse, so calling one after
	 * the other restores the first state.
	 */
	public void setRightGone(){
		mTvRight.setVisibility(View.GONE);
		mTvRightTwo.setVisibility(View.VISIBLE);
	}
	public void setRightGoneTwo(){
		mTvRight.setVisibility(View.VISIBLE);
		mTvRightTwo.setVisibility(View.GONE);
	}
	public void setRightTwoClick(String right,OnClickListener listener){
		mTvRightTwo.setText(right);
		mTvRightTwo.setOnClickListener(listener);
		
	}
	public void setTitle(String title){
		mTvTitle.setText(title);
	}
	public void setTitle(int id){
		mTvTitle.setText(id);
	}
}
