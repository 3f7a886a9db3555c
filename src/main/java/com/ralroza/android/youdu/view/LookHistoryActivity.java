/*
 * Lists the locally stored BookHistory records in a list, highest id first, and opens the tapped
 * book in ReadActivity. The records are loaded once, when the screen is created.
 */
package com.ralroza.android.youdu.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.adapter.LookHistoryAdapter;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.myview.TitleWhite;
import com.ralroza.android.youdu.read.ReadActivity;
import com.ralroza.android.youdu.read.db.BookHistory;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 浏览记录
 */
public class LookHistoryActivity extends BaseActivity {
    private LookHistoryAdapter mLookHistoryAdapter;

    private TitleWhite mTitle;
    private LinearLayout mLayEmpty;
    private ListView mLvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_history);
        init();
    }

    private void init() {
        mTitle = (TitleWhite) findViewById(R.id.Title);
        mTitle.setTitle("浏览记录");
        mLayEmpty = (LinearLayout) findViewById(R.id.LayEmpty);
        mLvList = (ListView) findViewById(R.id.LvList);
        // The adapter must exist before any click, because the listener reads its data when
        // tapped.
        setData();
        mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the adapter's own list, so the clicked position matches the row on screen.
                List<BookHistory> data = mLookHistoryAdapter.getData();
                // Passes the stored book fields straight through to openBook, with 0 as its tenth
                // argument.
                ReadActivity.openBook(data.get(position).getName()
                        , data.get(position).getAuthor()
                        , data.get(position).getDesc()
                        , data.get(position).getImage()
                        , data.get(position).getBookId()
                        , data.get(position).getBookSocureId()
                        , data.get(position).getIs_charge()
                        , data.get(position).getChapter_price()
                        , data.get(position).getStart_charge_num()
                        , 0
                        , LookHistoryActivity.this);
            }
        });
    }

    private void setData() {
        // Ordering by "id desc" puts rows with larger ids first.
        List<BookHistory> books = DataSupport.order("id desc").find(BookHistory.class);
        mLookHistoryAdapter = new LookHistoryAdapter(this, books);
        mLvList.setAdapter(mLookHistoryAdapter);
        // The empty layout is only ever made visible here; nothing hides it again, because the
        // data is loaded once per onCreate.
        if (books.size() == 0) mLayEmpty.setVisibility(View.VISIBLE);
    }
}
