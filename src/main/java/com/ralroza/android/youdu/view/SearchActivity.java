/*
 * Search screen that shows hot terms from SearchPresenter as tappable tags in a flow layout,
 * beside a search history kept as a JSON array under "history" in shared preferences and listed
 * below. Pressing the keyboard search action, tapping a history row or tapping a hot tag all fill
 * the input and go through search(), which records the term in history and opens ResultActivity
 * with it as "content". The arrayHistory field has to stay in step with the adapter's data,
 * because row clicks index into it.
 */
package com.ralroza.android.youdu.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.adapter.HistoryAdapter;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.bean.HotBean;
import com.ralroza.android.youdu.myview.FlowLayout;
import com.ralroza.android.youdu.presenter.SearchPresenter;
import com.ralroza.android.youdu.utils.CommonUtils;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.utils.ToastKit;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchActivity extends BaseActivity implements SearchView {
    private FlowLayout mLayHot;
    private TextView mTvCancel;
    private TextView mTvCloseHistory;
    private ListView mLvHistory;
    private EditText mEtSrarch;

    private SearchPresenter mSearchPresenter;
    private HistoryAdapter mHistoryAdapter;

    private JSONArray arrayHistory;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // On API levels below KitKat the Viewtop view is removed from the layout.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
            findViewById(R.id.Viewtop).setVisibility(View.GONE);
        }
        init();
    }

    private void init() {
        mSearchPresenter = new SearchPresenter(this);
        arrayHistory = SharedPreferencesKit.getJsonArray(this, "history");
        mHistoryAdapter = new HistoryAdapter(this, arrayHistory);
        mLayHot = (FlowLayout) findViewById(R.id.LayHot);
        mEtSrarch = (EditText) findViewById(R.id.EtSearch);
        mLvHistory = (ListView) findViewById(R.id.LvHistory);
        mTvCancel = (TextView) findViewById(R.id.TvCancel);
        mTvCloseHistory = (TextView) findViewById(R.id.TvCloseHistory);

        mLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Positions map straight onto arrayHistory, which holds because each
                    // reassignment of it is followed by setData on the adapter.
                    String s = arrayHistory.get(position).toString();
                    mEtSrarch.setText(s);
                    search();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mTvCloseHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing stores an empty array and reads it back; the list is emptied but its
                // visibility is left as it was.
                SharedPreferencesKit.putJsonArray(SearchActivity.this, "history", new JSONArray());
                arrayHistory = SharedPreferencesKit.getJsonArray(SearchActivity.this, "history");
                mHistoryAdapter.setData(arrayHistory);
            }
        });

        mLvHistory.setAdapter(mHistoryAdapter);

        mEtSrarch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the IME search action is consumed; returning false for other actions keeps
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    flag = true;
                }
                return flag;
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSearchPresenter.getHot();


    }

    private void search() {
        // Blank input only shows a prompt toast; a non-empty term updates history before
        // ResultActivity starts.
        if (!TextUtils.isEmpty(mEtSrarch.getText().toString())) {
            changeHistory(mEtSrarch.getText().toString());
            Intent intent = new Intent(this, ResultActivity.class);
            intent.putExtra("content", mEtSrarch.getText().toString());
            startActivity(intent);
        } else {
            showToast("请输入搜索内容");
        }
    }


    private void changeHistory(String content) {
        // Drops any earlier copy of the term and, when a non-matching entry sits at index 9, drops
        // that too to cap the list. With ten stored terms and no match, index 9 goes, leaving
        // nine, and adding the new term gives ten. With a match at index 2, its removal leaves
        // nine, the loop ends before index 9, and adding again gives ten.
        for (int i = 0; i < arrayHistory.length(); i++) {
            try {
                if (arrayHistory.get(i).toString().equals(content)) {
                    arrayHistory = CommonUtils.removeJSONArrayString(arrayHistory, i);
                } else {
                    if (i == 9) {
                        arrayHistory = CommonUtils.removeJSONArrayString(arrayHistory, 9);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The trimmed array and the term go to addStringInTop; the result is then persisted and
        // shown.
        arrayHistory = CommonUtils.addStringInTop(arrayHistory, content);
        //保存缓存
        SharedPreferencesKit.putJsonArray(this, "history", arrayHistory);
        changeListHisView(arrayHistory);
    }


    private void changeListHisView(JSONArray array) {
        // List visibility follows whether any history remains.
        if (array.length() > 0) {
            mLvHistory.setVisibility(View.VISIBLE);
        } else {
            mLvHistory.setVisibility(View.GONE);
        }
        mHistoryAdapter.setData(array);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {
        ToastKit.showToast(this, msg);
    }

    @Override
    public void getHotSuccess(List<HotBean> datas) {
        // One hot_text view is inflated per term and appended, so each call adds to the tags
        // already shown. The term is kept as the tag and copied into the input on click before
        // searching.
        LayoutInflater mInflater = LayoutInflater.from(this);
        for (int i = 0; i < datas.size(); i++) {
            TextView tv = (TextView) mInflater.inflate(R.layout.hot_text, mLayHot, false);
            tv.setText(datas.get(i).getName());
            tv.setTag(datas.get(i).getName());
            tv.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mEtSrarch.setText(v.getTag().toString());
                            search();
                        }
                    }
            );
            mLayHot.addView(tv);
        }
    }


}
