/*
 * Lists the user's top-up history with pull-to-refresh and load-more paging. Pages are fetched
 * through the presenter by user_id, a cursor prev_lastId and a page size of 15. A cursor of "0"
 * marks the first page, which replaces the list, while later pages are appended. The presenter
 * reports back through getDataSuccess, getDataNull and hideLoading, and isover stops load-more
 * requests once a page comes back empty.
 */
package com.ralroza.android.youdu.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.adapter.ChongZhiHistoryAdapter;
import com.ralroza.android.youdu.base.BaseFragment;
import com.ralroza.android.youdu.bean.ChongZhiBean;
import com.ralroza.android.youdu.myview.RefreshLayout;
import com.ralroza.android.youdu.presenter.ChongzhiHistoryPresenter;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 充值流水
 */

public class ChongZhiFragment extends BaseFragment implements ChongzhiView {

    private RefreshLayout mLayRefresh;
    private ListView mLvList;
    private ChongZhiHistoryAdapter mChongZhiHistoryAdapter;
    /**
     * Paging cursor: "0" means start from the beginning; after each page it holds the id of the
     * last item received.
     */
    private String prev_lastId = "0";
    private ChongzhiHistoryPresenter mChongzhiHistoryPresenter;
    /**
     * Set when the server returns no more rows and cleared by pull-to-refresh.
     */
    private boolean isover = false;
    private LinearLayout mLayEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chongzhi, container, false);
        mLayRefresh = (RefreshLayout) view.findViewById(R.id.LayRefresh);
        mLvList = (ListView) view.findViewById(R.id.LvList);
        mLayEmpty = (LinearLayout) view.findViewById(R.id.LayEmpty);
        init();
        return view;
    }

    private void init() {
        mChongzhiHistoryPresenter = new ChongzhiHistoryPresenter(this);
        mChongZhiHistoryAdapter = new ChongZhiHistoryAdapter(getContext(), new ArrayList<ChongZhiBean>());
        mLvList.setAdapter(mChongZhiHistoryAdapter);
        mLayRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the cursor and the end flag so that the next result is treated as
                // a first page and replaces the list.
                prev_lastId = "0";
                isover = false;
                getData();
            }
        });

        mLayRefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Once the end is reached, load-more only stops the loading indicator and sends no
                // request.
                if (isover)
                    mLayRefresh.setLoading(false);
                else
                    getData();
            }
        });
        getData();
    }

    private void getData() {
        try {
            // If the stored userinfo has no user_id, a JSONException is thrown and only logged, so
            // no request is sent.
            mChongzhiHistoryPresenter.getData(SharedPreferencesKit.getJsonObject(getContext(), "userinfo").getString("user_id")
                    , prev_lastId, "15");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        mLayRefresh.setRefreshing(false);
        mLayRefresh.setLoading(false);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void getDataSuccess(List<ChongZhiBean> data) {
        mLayEmpty.setVisibility(View.GONE);
        if (prev_lastId.equals("0"))
            mChongZhiHistoryAdapter.setData(data);
        else
            mChongZhiHistoryAdapter.appendData(data);
        // The cursor moves to the last item's id, e.g. a page ending with id 42 makes the next
        // request start from "42".
        prev_lastId = data.get(data.size() - 1).getId() + "";
    }

    @Override
    public void getDataNull() {
        // An empty first page clears the list and shows the empty view; an empty later page keeps
        // the rows already shown.
        if (prev_lastId.equals("0")) {
            mChongZhiHistoryAdapter.setData(new ArrayList<ChongZhiBean>());
            mLayEmpty.setVisibility(View.VISIBLE);
        }
        isover = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the presenter release its work when the view goes away, since its callbacks update
        // this fragment's views.
        mChongzhiHistoryPresenter.onDestory();
    }
}
