/*
 * Shows a two-page screen for the book currently held by the shared PageFactory: its title, a
 * chapter count and a ViewPager whose adapter gets the book path. The TvMulu and TvMark tabs
 * select pages 0 and 1. The tab styling is applied from both onClick and onPageSelected, so the
 * highlight follows the page whether the user taps or swipes. The selected tab gets white text on
 * c_noside_yellow_small, and the other gets mainColorS on c_yellowside.
 */
package com.ralroza.android.youdu.read;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.myview.TitleWhite;
import com.ralroza.android.youdu.read.Adapter.MyPagerAdapter;
import com.ralroza.android.youdu.read.util.PageFactory;

public class MarkActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @Bind(R.id.Title)
    TitleWhite mTitle;
    @Bind(R.id.pager)
    ViewPager pager;
    /**
     * Set once in initData from the shared instance; every book detail on this screen comes from
     * it.
     */
    private PageFactory pageFactory;
    @Bind(R.id.TvNumber)
    TextView mTvNumber;
    @Bind(R.id.TvMulu)
    TextView mTvMulu;
    @Bind(R.id.TvMark)
    TextView mTvMark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark);
        // Must run after setContentView and before initData, because the @Bind fields stay null
        // until bound.
        ButterKnife.bind(this);
        initData();
    }

    protected void initData() {
        pageFactory = PageFactory.getInstance();
        mTitle.setTitle(pageFactory.getBookName());
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), pageFactory.getBookPath()));
        pager.setOnPageChangeListener(this);
        // The count is the size of the directory list, so 12 entries shows "共12章".
        mTvNumber.setText("共" + pageFactory.getDirectoryList().size() + "章");
        mTvMulu.setOnClickListener(this);
        mTvMark.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 restyle the tabs; any other position leaves the current styling
        // unchanged.
        switch (position) {
            case 0:
                mTvMulu.setTextColor(getResources().getColor(R.color.color_white));
                mTvMulu.setBackgroundResource(R.drawable.c_noside_yellow_small);
                mTvMark.setTextColor(getResources().getColor(R.color.mainColorS));
                mTvMark.setBackgroundResource(R.drawable.c_yellowside);
                break;
            case 1:
                mTvMark.setTextColor(getResources().getColor(R.color.color_white));
                mTvMark.setBackgroundResource(R.drawable.c_noside_yellow_small);
                mTvMulu.setTextColor(getResources().getColor(R.color.mainColorS));
                mTvMulu.setBackgroundResource(R.drawable.c_yellowside);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TvMulu:
                // When this changes the page, onPageSelected applies the same styling again;
                // styling here also covers tapping the tab of the page already shown.
                pager.setCurrentItem(0);
                mTvMulu.setTextColor(getResources().getColor(R.color.color_white));
                mTvMulu.setBackgroundResource(R.drawable.c_noside_yellow_small);
                mTvMark.setTextColor(getResources().getColor(R.color.mainColorS));
                mTvMark.setBackgroundResource(R.drawable.c_yellowside);
                break;
            case R.id.TvMark:
                pager.setCurrentItem(1);
                mTvMark.setTextColor(getResources().getColor(R.color.color_white));
                mTvMark.setBackgroundResource(R.drawable.c_noside_yellow_small);
                mTvMulu.setTextColor(getResources().getColor(R.color.mainColorS));
                mTvMulu.setBackgroundResource(R.drawable.c_yellowside);
                break;
        }

    }
}
