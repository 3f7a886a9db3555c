/*
 * Shows three pages of book cards in a ViewPager, one BookCardFragment per tab built with the
 * arguments 1, 2 and 3, under three tab labels and a sliding underline. Tab clicks and page swipes
 * both update the highlighted label. A click colors the label and switches the page, and a page
 * change recolors the labels through onPageSelected. The underline is one third of the screen
 * width, and its left margin follows the scroll position. A description icon shows a help overlay
 * that a tap on the overlay hides again.
 */
package com.ralroza.android.youdu.view;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.adapter.MyFragmentPagerAdapter;
import com.ralroza.android.youdu.base.BaseActivity;

import java.util.ArrayList;

public class CardsDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ImageView mIvBack;
    private ImageView mIvDesc;
    private RelativeLayout mRlayCardUse;
    private TextView mTvBack;
    private TextView mTvCanUse;
    private TextView mTvRunOut;
    private TextView mTvExpire;
    private ViewPager mVpList;
    private ArrayList<Fragment> mFragments;
    private MyFragmentPagerAdapter mFragmentPagerAdapter;
    private View mVLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cards_details);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.Viewtop).setVisibility(View.GONE);
        }
        mFragments = new ArrayList<>();
        mIvBack = (ImageView) findViewById(R.id.IvBack);
        mIvDesc = (ImageView) findViewById(R.id.IvDesc);
        mTvBack = (TextView) findViewById(R.id.TvBack);
        mTvCanUse = (TextView) findViewById(R.id.TvCanUse);
        mTvRunOut = (TextView) findViewById(R.id.TvRunOut);
        mTvExpire = (TextView) findViewById(R.id.TvExpire);
        mRlayCardUse = (RelativeLayout) findViewById(R.id.RlayCardUse);
        mVLine = findViewById(R.id.VLine);
        mVpList = (ViewPager) findViewById(R.id.VpList);
        mFragments.add(new BookCardFragment("1"));
        mFragments.add(new BookCardFragment("2"));
        mFragments.add(new BookCardFragment("3"));
        mFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mVpList.setAdapter(mFragmentPagerAdapter);
        mVpList.setOnPageChangeListener(this);
        // A limit of 2 keeps both other pages alive beside the current one, so all three fragments
        // stay loaded and switching tabs does not recreate them.
        mVpList.setOffscreenPageLimit(2);
        mIvBack.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mTvCanUse.setOnClickListener(this);
        mTvRunOut.setOnClickListener(this);
        mTvExpire.setOnClickListener(this);
        mIvDesc.setOnClickListener(this);
        mRlayCardUse.setOnClickListener(this);
        // The underline width is one third of the display width by integer division, e.g. 1080 px
        // gives 360 px; onPageScrolled reads this width back from the layout params to place the
        // line.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVLine.getLayoutParams();
        int widthLine = width / 3;
        layoutParams.width = widthLine;
        mVLine.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVLine.getLayoutParams();
        if (layoutParams != null) {
            // The margin follows the drag as (position + fractional offset) times the line width,
            // e.g. swiping from page 1 halfway toward page 2 with a 360 px line gives (1 + 0.5) *
            // 360 = 540.
            layoutParams.leftMargin = (int) ((position + positionOffset) * layoutParams.width);
            mVLine.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one label gets the main color and the other two the neutral color; positions
        // outside 0 to 2 leave the colors unchanged.
        switch (position) {
            case 0:
                mTvCanUse.setTextColor(getResources().getColor(R.color.mainColorS));
                mTvRunOut.setTextColor(getResources().getColor(R.color.color36));
                mTvExpire.setTextColor(getResources().getColor(R.color.color36));
                break;
            case 1:
                mTvRunOut.setTextColor(getResources().getColor(R.color.mainColorS));
                mTvCanUse.setTextColor(getResources().getColor(R.color.color36));
                mTvExpire.setTextColor(getResources().getColor(R.color.color36));
                break;
            case 2:
                mTvExpire.setTextColor(getResources().getColor(R.color.mainColorS));
                mTvCanUse.setTextColor(getResources().getColor(R.color.color36));
                mTvRunOut.setTextColor(getResources().getColor(R.color.color36));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon and the back text both close the activity.
            case R.id.IvBack:
                finish();
                break;
            case R.id.TvBack:
                finish();
                break;
            case R.id.IvDesc:
                mRlayCardUse.setVisibility(View.VISIBLE);
                break;
            // The label is recolored here as well as in onPageSelected, because choosing the page
            // that is already current fires no page change, and the label must still show as
            // selected.
            case R.id.TvCanUse:
                mTvCanUse.setTextColor(getResources().getColor(R.color.mainColorS));
                mTvRunOut.setTextColor(getResources().getColor(R.color.color36));
                mTvExpire.setTextColor(getResources().getColor(R.color.color36));
                mVpList.setCurrentItem(0);
                break;
            case R.id.TvRunOut:
                mTvRunOut.setTextColor(getResources().getColor(R.color.mainColorS));
                mTvCanUse.setTextColor(getResources().getColor(R.color.color36));
                mTvExpire.setTextColor(getResources().getColor(R.color.color36));
                mVpList.setCurrentItem(1);
                break;
            case R.id.TvExpire:
                mTvExpire.setTextColor(getResources().getColor(R.color.mainColorS));
                mTvCanUse.setTextColor(getResources().getColor(R.color.color36));
                mTvRunOut.setTextColor(getResources().getColor(R.color.color36));
                mVpList.setCurrentItem(2);
                break;
            // Tapping anywhere on the overlay hides it again.
            case R.id.RlayCardUse:
                mRlayCardUse.setVisibility(View.GONE);
                break;
        }
    }
}
