/*
 * Recharge screen: RechargePresenter loads recharge options into a grid and payment methods into a
 * list, reporting back through the RechargeView callbacks below. The pay button sends the user id,
 * the selected option id, subject and the selected pay code to the presenter. On PaySuccess the
 * returned URL opens in PayActivity and the order number is stored under "order" in shared
 * preferences. Each onResume checks a stored order through the presenter, so coming back from
 * PayActivity triggers a status check.
 */
package com.ralroza.android.youdu.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.adapter.PayWayAdapter;
import com.ralroza.android.youdu.adapter.RechargeAdapter;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.base.MyApplication;
import com.ralroza.android.youdu.bean.PayBean;
import com.ralroza.android.youdu.bean.PayShowBean;
import com.ralroza.android.youdu.bean.PayWayBean;
import com.ralroza.android.youdu.myview.AKGridView;
import com.ralroza.android.youdu.myview.AKListView;
import com.ralroza.android.youdu.myview.TitleWhite;
import com.ralroza.android.youdu.presenter.RechargePresenter;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.utils.ToastKit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RechargeActivity extends BaseActivity implements View.OnClickListener, RechargeView {

    private TitleWhite mTitle;
    private AKGridView mAkGridView;
    private AKListView mAkList;
    private TextView mTvPay;

    private RechargePresenter mRechargePresenter;

    private RechargeAdapter mRechargeAdapter;
    private PayWayAdapter mPayWayAdapter;


    /**
     * Sent with every pay request; set to "1" when the extra is missing or empty.
     */
    private String subject;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        mTitle = (TitleWhite) findViewById(R.id.Title);
        mTitle.setTitle("充值中心");
        mAkGridView = (AKGridView) findViewById(R.id.AkGridView);
        mAkList = (AKListView) findViewById(R.id.AkList);
        mTvPay = (TextView) findViewById(R.id.TvPay);

        subject = getIntent().getStringExtra("subject");
        if (TextUtils.isEmpty(subject)) {
            subject = "1";
        }
        init();
    }

    private void init() {
        mRechargePresenter = new RechargePresenter(this);
        mRechargeAdapter = new RechargeAdapter(this, new ArrayList<PayShowBean>());
        mPayWayAdapter = new PayWayAdapter(this, new ArrayList<PayWayBean>());

        mAkGridView.setAdapter(mRechargeAdapter);
        mAkList.setAdapter(mPayWayAdapter);

        try {
            // The user id is read from the stored userinfo JSON; without a user_id the recharge
            // list is never requested, though payment methods still are.
            mRechargePresenter.getRechargeList(SharedPreferencesKit.getJsonObject(this, "userinfo").getString("user_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRechargePresenter.getPayWayList();

        mTvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists need data before paying, since get(getSelect()) on an empty list
                // would throw.
                if (mRechargeAdapter.getData().isEmpty() || mPayWayAdapter.getData().isEmpty()) {
                    return;
                }
                try {
                    // Each adapter's getSelect() index picks the option id and pay code from its
                    // current data.
                    mRechargePresenter.pay(SharedPreferencesKit.getJsonObject(RechargeActivity.this, "userinfo").getString("user_id"),
                            mRechargeAdapter.getData().get(mRechargeAdapter.getSelect()).getId(),
                            subject,
                            mPayWayAdapter.getData().get(mPayWayAdapter.getSelect()).getPay_code());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A missing or empty stored order means nothing is checked; mRechargePresenter is set
            // in onCreate, which runs before the first onResume.
            String order = SharedPreferencesKit.getString(this, "order");
            if(!TextUtils.isEmpty(order)){
                mRechargePresenter.checkOrder(SharedPreferencesKit.getJsonObject(this, "userinfo").getString("user_id"),order);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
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
    public void getPayShowListSuccess(List<PayShowBean> data) {
        // Replaces the grid's data, so the pay button stops returning early once both lists are
        // filled.
        mRechargeAdapter.setData(data);
    }

    @Override
    public void getPayWayListSuccess(List<PayWayBean> data) {
        mPayWayAdapter.setData(data);
    }

    @Override
    public void PaySuccess(PayBean data) {
        Intent intent = new Intent(RechargeActivity.this, PayActivity.class);
        intent.putExtra("url", data.getUrl());
        intent.putExtra("order_no", data.getOrder_no());
        startActivity(intent);
        // Saved through the application context so the check in onResume finds this order when the
        // user comes back from PayActivity.
        SharedPreferencesKit.putString(MyApplication.getInstence(),"order",data.getOrder_no());
    }


}
