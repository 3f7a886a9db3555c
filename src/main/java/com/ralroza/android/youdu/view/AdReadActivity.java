/*
 * Reuses the recharge screen but keeps only packages flagged is_remove_ad == 1, and sends a user
 * with no stored user_id to login first.
 */
package com.ralroza.android.youdu.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.bean.PayShowBean;
import com.ralroza.android.youdu.myview.TitleWhite;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;

import java.util.ArrayList;
import java.util.List;

/**
 * 清爽阅读：只列出免广告的充值套餐，支付流程同充值中心
 */
public class AdReadActivity extends RechargeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userinfo is read as a JSON object that is empty when absent, so a missing login fails
        // has("user_id"); return stops the title setup on a screen that is finishing.
        if (!SharedPreferencesKit.getJsonObject(this, "userinfo").has("user_id")) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        ((TitleWhite) findViewById(R.id.Title)).setTitle("清爽阅读");
        findViewById(R.id.TvPay).setVisibility(View.GONE);
    }

    @Override
    public void getPayShowListSuccess(List<PayShowBean> data) {
        List<PayShowBean> list = new ArrayList<>();
        for (PayShowBean bean : data) {
            if (bean.getIs_remove_ad() == 1) {
                list.add(bean);
            }
        }
        super.getPayShowListSuccess(list);
        // The pay button hidden in onCreate shows only when at least one package survives the
        // filter.
        findViewById(R.id.TvPay).setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
