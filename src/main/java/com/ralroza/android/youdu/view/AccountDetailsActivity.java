/*
 * Screen with two swipeable pages, ChongZhiFragment and ShuBiHistoryFragment, driven by a
 * ViewPager and two tab labels. Tapping a label sets the pager's current item, the pager then
 * calls onPageSelected, and that recolours the labels. Both ways of switching pages therefore
 * share one highlight path.
 */
package com.ralroza.android.youdu.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.adapter.MyFragmentPagerAdapter;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.myview.TitleWhite;

import java.util.ArrayList;

/**
 * 账户明细：充值记录、消费记录
 */
public class AccountDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private TitleWhite mTitle;
    private TextView mTvChongzhi;
    private TextView mTvShubi;
    private ViewPager mVpList;
    private ArrayList<Fragment> mFragments;
    private MyFragmentPagerAdapter mFragmentPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);
        mTitle = (TitleWhite) findViewById(R.id.Title);
        mTitle.setTitle("账户明细");
        mTvChongzhi = (TextView) findViewById(R.id.TvChongzhi);
        mTvShubi = (TextView) findViewById(R.id.TvShubi);
        mVpList = (ViewPager) findViewById(R.id.VpList);
        mFragments = new ArrayList<>();
        // The list order fixes the page indices: 0 is ChongZhiFragment and 1 is
        // ShuBiHistoryFragment, and onClick and onPageSelected hard-code those indices.
        mFragments.add(new ChongZhiFragment());
        mFragments.add(new ShuBiHistoryFragment());
        mFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mVpList.setAdapter(mFragmentPagerAdapter);
        mVpList.addOnPageChangeListener(this);
        mTvChongzhi.setOnClickListener(this);
        mTvShubi.setOnClickListener(this);
        // The pager does not report the initial page to the listener, so this call highlights the
        // first label at start.
        onPageSelected(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The selected label gets mainColorS and the other gets color36; for example, position 1
        // greys TvChongzhi and highlights TvShubi.
        mTvChongzhi.setTextColor(getResources().getColor(position == 0 ? R.color.mainColorS : R.color.color36));
        mTvShubi.setTextColor(getResources().getColor(position == 1 ? R.color.mainColorS : R.color.color36));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TvChongzhi:
                mVpList.setCurrentItem(0);
                break;
            case R.id.TvShubi:
                mVpList.setCurrentItem(1);
                break;
        }
    }
}
