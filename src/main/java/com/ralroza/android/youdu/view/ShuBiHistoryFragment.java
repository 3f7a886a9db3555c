/*
 * Shows the user's book-coin history as a list with pull-to-refresh and opens a details screen on
 * tap. The fragment asks ShubiHistoryPresenter for data using the user_id from the stored userinfo
 * JSON, and the presenter answers through the ShubiView callbacks. prev_lastId holds the id of the
 * last item loaded, and "0" marks the first page. A refresh resets it, so a first-page result
 * replaces the list and later results are appended.
 */
package com.ralroza.android.youdu.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.adapter.ShuBiHistoryAdapter;
import com.ralroza.android.youdu.base.BaseFragment;
import com.ralroza.android.youdu.bean.ShubiBean;
import com.ralroza.android.youdu.myview.RefreshLayout;
import com.ralroza.android.youdu.presenter.ShubiHistoryPresenter;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.utils.ToastKit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShuBiHistoryFragment extends BaseFragment implements ShubiView {

    private RefreshLayout mLayRefresh;
    private ListView mLvList;
    private LinearLayout mLayEmpty;
    private ShubiHistoryPresenter mShubiHistoryPresenter;
    private ShuBiHistoryAdapter mShuBiHistoryAdapter;

    /**
     * "0" means no page has loaded yet, which makes getDataSuccess replace the list and
     * getDataNull show the empty view.
     */
    private String prev_lastId = "0";
    private boolean isover = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shubi, container, false);
        mLayRefresh = (RefreshLayout) v.findViewById(R.id.LayRefresh);
        mLvList = (ListView) v.findViewById(R.id.LvList);
        mLayEmpty = (LinearLayout) v.findViewById(R.id.LayEmpty);
        init();
        return v;
    }

    private void init() {
        mShubiHistoryPresenter = new ShubiHistoryPresenter(this);
        mShuBiHistoryAdapter = new ShuBiHistoryAdapter(getContext(), new ArrayList<ShubiBean>());
        mLvList.setAdapter(mShuBiHistoryAdapter);
        mLayRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting both fields before fetching makes the next result count as the first
                // page.
                prev_lastId = "0";
                isover = false;
                getData();
            }
        });
        mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), DetailsOfConsumptionActivity.class);
                // Each extra is read from the adapter's current list at the tapped position, and
                // the numeric id is sent as a string.
                intent.putExtra("id", "" + mShuBiHistoryAdapter.getData().get(position).getId());
                intent.putExtra("name", mShuBiHistoryAdapter.getData().get(position).getName());
                intent.putExtra("author", mShuBiHistoryAdapter.getData().get(position).getAuthor());
                intent.putExtra("image", mShuBiHistoryAdapter.getData().get(position).getImg());
                intent.putExtra("desc", mShuBiHistoryAdapter.getData().get(position).getDesc());
                getContext().startActivity(intent);
            }
        });
        getData();
    }

    /**
     * If userinfo has no user_id, the JSONException is printed and no request is sent, so the
     * refresh indicator is not cleared here.
     */
    private void getData() {
        try {
            JSONObject js = SharedPreferencesKit.getJsonObject(getContext(), "userinfo");
            mShubiHistoryPresenter.getData(js.getString("user_id"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Both the pull-down refresh and the load-more indicators are stopped.
        mLayRefresh.setRefreshing(false);
        mLayRefresh.setLoading(false);
    }

    @Override
    public void showToast(String msg) {
        ToastKit.showToast(getContext(), msg);
    }

    @Override
    public void getDataSuccess(List<ShubiBean> data) {
        mLayEmpty.setVisibility(View.GONE);
        // The list is replaced on the first page and appended on later pages.
        if (prev_lastId.equals("0")) {
            mShuBiHistoryAdapter.setData(data);
        } else {
            mShuBiHistoryAdapter.appendData(data);
        }
        // data must not be empty, because its last element is read. For ids 15, 12, 9 this stores
        // "9".
        prev_lastId = "" + data.get(data.size() - 1).getId();
    }

    @Override
    public void getDataNull() {
        // An empty result on the first page clears the list and shows the empty view. On later
        // pages the list already shown is kept.
        if (prev_lastId.equals("0")) {
            mShuBiHistoryAdapter.setData(new ArrayList<ShubiBean>());
            mLayEmpty.setVisibility(View.VISIBLE);
        }
        isover = true;
    }
}
