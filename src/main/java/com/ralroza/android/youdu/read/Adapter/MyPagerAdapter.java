package com.ralroza.android.youdu.read.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralroza.android.youdu.read.BookMarkFragment;
import com.ralroza.android.youdu.read.CatalogFragment;

/**
 * The two pages of MarkActivity: 0 the catalogue, 1 the bookmarks, of the book whose chapters are cached
 * under bookPath (PageFactory holds that book).
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private String bookPath;

    public MyPagerAdapter(FragmentManager fm, String bookPath) {
        super(fm);
        this.bookPath = bookPath;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new CatalogFragment() : new BookMarkFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
