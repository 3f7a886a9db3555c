/*
 * Splash screen that shows the ad cached under the preference key advertisement, counts down once
 * per second on a main-thread Handler, and then opens MainActivity. The skip label, a tap on the
 * image and the end of the countdown all go through goMain, which the isOver flag lets run only
 * once.
 */
package com.ralroza.android.youdu.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.utils.YouduSignUtil;

import org.json.JSONObject;

/**
 * 开屏广告：显示缓存的广告，倒计时结束或跳过后进入首页
 */
public class AdvertisementActivity extends BaseActivity implements View.OnClickListener {

    private SimpleDraweeView mIvAd;
    private TextView mTvSkip;
    private String url;
    private int time;
    /**
     * Set by the first goMain call, so a tap landing just as the countdown ends cannot start
     * MainActivity twice.
     */
    private boolean isOver = false;
    private Handler mHandler = new Handler();

    private Runnable mCountDown = new Runnable() {
        @Override
        public void run() {
            // Example with time 3: after 1 s the label reads 跳过 2, after 2 s it reads 跳过 1, and
            // the third tick calls goMain.
            time--;
            if (time <= 0) {
                goMain(null);
            } else {
                mTvSkip.setText("跳过 " + time);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        mIvAd = (SimpleDraweeView) findViewById(R.id.IvAd);
        mTvSkip = (TextView) findViewById(R.id.TvSkip);

        JSONObject ad = SharedPreferencesKit.getJsonObject(this, "advertisement");
        url = ad.optString("url");
        // A missing, zero or negative time falls back to 3 seconds.
        time = ad.optInt("time", 3);
        if (time <= 0) {
            time = 3;
        }
        String img = ad.optString("img");
        if (!TextUtils.isEmpty(img)) {
            mIvAd.setImageURI(Uri.parse(YouduSignUtil.SignUrl(img)));
        }
        mTvSkip.setText("跳过 " + time);
        mTvSkip.setOnClickListener(this);
        mIvAd.setOnClickListener(this);
        mHandler.postDelayed(mCountDown, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TvSkip:
                goMain(null);
                break;
            case R.id.IvAd:
                // Taps on the image do nothing when the ad has no url.
                if (!TextUtils.isEmpty(url)) {
                    goMain(YouduSignUtil.SignUrl(url));
                }
                break;
        }
    }

    /**
     * 进入首页；adUrl 不为空时再打开广告页面
     */
    private void goMain(String adUrl) {
        if (isOver) {
            return;
        }
        isOver = true;
        mHandler.removeCallbacks(mCountDown);
        startActivity(new Intent(this, MainActivity.class));
        if (adUrl != null) {
            // Started after MainActivity, so the ad page sits on top of it and back returns to the
            // home screen.
            Intent intent = new Intent(this, RankingListActivity.class);
            intent.putExtra("url", adUrl);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks if the screen is destroyed before goMain has run, so no callback
        // touches a dead activity.
        mHandler.removeCallbacks(mCountDown);
        super.onDestroy();
    }
}
