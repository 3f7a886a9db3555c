/*
 * Searches books and lists the matches. On creation the screen reads the query text from the
 * launching intent and hands it to a ResultPresenter. The presenter reports back through the
 * ResultView callbacks: showLoading, hideLoading and showToast for progress and messages, and
 * getDataSuccess with the results. Tapping a row opens BookDetailsActivity with a detail URL built
 * from that row's book id.
 */
package com.ralroza.android.youdu.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.adapter.BookListAdapter;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.bean.ResultBean;
import com.ralroza.android.youdu.myview.MyProgressDialog;
import com.ralroza.android.youdu.myview.Title;
import com.ralroza.android.youdu.presenter.ResultPresenter;
import com.ralroza.android.youdu.utils.ToastKit;

import java.util.ArrayList;

public class ResultActivity extends BaseActivity implements ResultView {

    private Title mTitle;
    private LinearLayout mLayEmpty;
    private ListView mLvList;

    private ResultPresenter mResultPresenter;
    private MyProgressDialog mDialog;
    private BookListAdapter mBookListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        init();
    }

    private void init() {
        mTitle = (Title) findViewById(R.id.Title);
        mTitle.setTitle("搜索记录");
        // Lets the title bar act as a back control.
        mTitle.canBack();
        mLayEmpty = (LinearLayout) findViewById(R.id.LayEmpty);
        mLvList = (ListView) findViewById(R.id.LvList);

        mResultPresenter = new ResultPresenter(this);
        // The query comes from the "content" string extra set by whichever screen started this
        // one.
        mResultPresenter.searchBook(getIntent().getStringExtra("content"));
        // The adapter starts with an empty list and is filled only when getDataSuccess delivers
        // results.
        mBookListAdapter = new BookListAdapter(this, new ArrayList<ResultBean.ItemBean>());
        mLvList.setAdapter(mBookListAdapter);

        mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ResultActivity.this, BookDetailsActivity.class);
                // The position indexes the adapter's current data, so the id belongs to the row
                // shown at that position.
                intent.putExtra("url", "http://books.example/detail?book_id=" + mBookListAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void showLoading() {
        // One dialog is kept for the activity's lifetime: the first call only builds it, and later
        // calls show the same instance again.
        if (mDialog == null) {
            mDialog = new MyProgressDialog(this, getString(R.string.loading));
        } else {
            mDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // The guard covers hideLoading arriving before showLoading ever created the dialog.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastKit.showToast(this, msg);
    }

    @Override
    public void getDataSuccess(ResultBean data) {
        // With no matches, only the empty layout is shown and the adapter keeps whatever rows it
        // already had.
        if (data.getItem().size() == 0) {
            mLayEmpty.setVisibility(View.VISIBLE);
        } else {
            mLayEmpty.setVisibility(View.GONE);
            mBookListAdapter.setData(data.getItem());
        }
    }

}
