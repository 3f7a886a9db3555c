/*
 * Shows a paged list of book cards of one type, fetched through BookCardPresenter for the user id
 * kept in the stored "userinfo" JSON. Pull-to-refresh resets the paging cursor and end flag, then
 * reloads from the start. Load-more asks for the page after the last received item unless the end
 * was reached. The presenter answers through getDataSuccess, getDataNull and hideLoading, and a
 * cursor of "0" decides whether results replace the list or are appended.
 */
package com.ralroza.android.youdu.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.adapter.CardListAdapter;
import com.ralroza.android.youdu.base.BaseFragment;
import com.ralroza.android.youdu.bean.BookCardBean;
import com.ralroza.android.youdu.myview.RefreshLayout;
import com.ralroza.android.youdu.presenter.BookCardPresenter;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Lint's ValidFragment check is suppressed because the fragment is built through a constructor
 * that takes an argument, not from a Bundle of arguments.
 */
@SuppressLint("ValidFragment")
public class BookCardFragment extends BaseFragment implements BookCardView {
    private RefreshLayout mLayRefresh;
    private ListView mLvList;
    private LinearLayout mLayEmpty;

    private BookCardPresenter mBookCardPresenter;
    private CardListAdapter mCardListAdapter;
    /**
     * Paging cursor: "0" marks the first page, and after each successful page it holds the id of
     * the last item received.
     */
    private String prev_lastId = "0";
    /**
     * Set when a request returns no data, and blocks load-more until the next pull-to-refresh
     * clears it.
     */
    private boolean isover = false;
    /**
     * Card type sent with every request and handed to the adapter.
     */
    private String type = "1";

    public BookCardFragment(String type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        mLayRefresh = (RefreshLayout) view.findViewById(R.id.LayRefresh);
        mLvList = (ListView) view.findViewById(R.id.LvList);
        mLayEmpty = (LinearLayout) view.findViewById(R.id.LayEmpty);
        init();
        return view;
    }

    private void init() {
        mBookCardPresenter = new BookCardPresenter(this);
        // The adapter starts empty and is only filled by getDataSuccess.
        mCardListAdapter = new CardListAdapter(getContext(),type,new ArrayList<BookCardBean>());
        mLvList.setAdapter(mCardListAdapter);

        mLayRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both values are reset before fetching, so the answer replaces the list instead
                // of being appended.
                prev_lastId = "0";
                isover = false;
                getData();
            }
        });

        mLayRefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // At the end of the data only the loading indicator is cleared, and no request is
                // made.
                if (isover) {
                    mLayRefresh.setLoading(false);
                } else {
                    getData();
                }
            }
        });
        // Loads the first page as soon as the view is built.
        getData();
    }

    private void getData() {
        try {
            // If "userinfo" has no user_id, getString throws JSONException, which is only printed,
            // and no request goes out.
            mBookCardPresenter.getData(SharedPreferencesKit.getJsonObject(getContext(), "userinfo").getString("user_id"), prev_lastId,type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Both indicators are cleared because a request may have been started either by refresh or
        // by load-more.
        mLayRefresh.setRefreshing(false);
        mLayRefresh.setLoading(false);
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void getDataSuccess(List<BookCardBean> data) {
        mLayEmpty.setVisibility(View.GONE);
        // Example: the first answer arrives with the cursor at "0" and replaces the list. If its
        // last item has id 42, the cursor becomes "42" and the next page is appended.
        if (prev_lastId.equals("0")) {
            mCardListAdapter.setData(data);
        } else {
            mCardListAdapter.appendData(data);
        }
        prev_lastId = data.get(data.size() - 1).getId()+"";
    }

    @Override
    public void getDataNull() {
        // The empty placeholder appears only when the first page is empty. An empty later page
        // just marks the end of the data.
        if (prev_lastId.equals("0")) {
            mCardListAdapter.setData(new ArrayList<BookCardBean>());
            mLayEmpty.setVisibility(View.VISIBLE);
        }
        isover = true;
    }
}
