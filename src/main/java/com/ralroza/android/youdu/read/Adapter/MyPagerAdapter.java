package com.ralroza.android.youdu.read.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralroza.android.youdu.read.CatalogFragment;

/**
 * The two pages of MarkActivity: 0 the catalogue, 1 the bookmarks, of the open book (PageFactory's, whose
 * chapters are kept under bookPath).
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    public MyPagerAdapter(FragmentManager fm, String bookPath) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment page = new CatalogFragment();
        if (position == 1) {
            page.setArguments(new Bundle());
        }
        return page;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
