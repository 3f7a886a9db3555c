/*
 * Splash screen that settles the READ_PHONE_STATE permission, reports the device through the
 * presenter, then loads online config and, on WiFi, an advertisement. onCreate calls active either
 * directly or through the AndPermission callbacks for request code 100, passing whether telephony
 * data may be read. active caches an id and an operator label in shared preferences, so the
 * telephony lookup runs only while no id is stored. When the presenter calls getOnLineSuccess, a
 * one-second timer picks the next screen from the FirstInApp flag and the stored advertisement
 * JSON.
 */
package com.ralroza.android.youdu.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.presenter.SplashPresenter;
import com.ralroza.android.youdu.utils.CheckNetWork;
import com.ralroza.android.youdu.utils.CommonUtils;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity implements SplashView {

    private SplashPresenter mSplashPresenter;
    /**
     * Created in getOnLineSuccess and cancelled in onDestroy, so a pending navigation cannot fire
     * after the activity is destroyed.
     */
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSplashPresenter = new SplashPresenter(this);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // The result arrives in the @PermissionYes or @PermissionNo method below, so both must
            // keep request code 100.
            AndPermission.with(SplashActivity.this).requestCode(100).permission(Manifest.permission.READ_PHONE_STATE).callback(this).start();
        } else {
            active(true);
        }
    }

    @PermissionYes(100)
    private void getPermissionYes(List<String> grantedPermissions) {
        active(true);
    }

    @PermissionNo(100)
    private void getPermissionNo(List<String> deniedPermissions) {
        active(false);
    }

    private String operator;
    private String imeiId;

    /**
     * isAllow says whether TelephonyManager may be queried. The device report is skipped once a
     * deviceId is stored, but the config and advertisement requests still run on every call.
     */
    private void active(Boolean isAllow) {
        // The presenter's active call is made only while no deviceId is stored.
        if (TextUtils.isEmpty(SharedPreferencesKit.getString(this, "deviceId"))) {
            imeiId = "";
            if (TextUtils.isEmpty(SharedPreferencesKit.getString(this, "imeiId"))) {
                if (isAllow) {
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // getDeviceId can give null or an empty string, and that case falls through to
                    // the timestamp id below.
                    imeiId = tm.getDeviceId();
                    String imsi = tm.getSubscriberId();
                    if (imsi != null) {
                        // The operator label is chosen by IMSI prefix. For example, an IMSI
                        // starting "46001" gets the second label. Any other prefix, a null IMSI or
                        // a denied permission gets the fallback label.
                        if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                            operator = "中国移动";
                        } else if (imsi.startsWith("46001")) {
                            operator = "中国联通";
                        } else if (imsi.startsWith("46003")) {
                            operator = "中国电信";
                        } else {
                            operator = "未知";
                        }

                    } else {
                        operator = "未知";
                    }
                } else {
                    operator = "未知";
                }

                if (TextUtils.isEmpty(imeiId)) {
                    // The fallback id is "imei_" followed by the current epoch milliseconds, so it
                    // is still non-empty when no hardware id is available.
                    imeiId = "imei_" + System.currentTimeMillis();
                }
                // Persisting both values sends later launches to the else branch, which reuses
                // them instead of querying telephony again.
                SharedPreferencesKit.putString(this, "operator", operator);
                SharedPreferencesKit.putString(this, "imeiId", imeiId);
            } else {
                // If no operator was stored, the fallback label is used.
                operator = SharedPreferencesKit.getString(this, "operator", "未知");
                imeiId = SharedPreferencesKit.getString(this, "imeiId");
            }

            mSplashPresenter.active(imeiId,
                    getString(R.string.platform),
                    android.os.Build.VERSION.RELEASE,
                    android.os.Build.MODEL,
                    String.valueOf(CommonUtils.isRoot()),
                    CommonUtils.getMac(),
                    getRP(),
                    CheckNetWork.getNetType(this),
                    operator);
        }

        mSplashPresenter.getOnlineConfig();
        // The advertisement with argument "1" is requested only when the network type string
        // equals exactly "WiFi".
        if (CheckNetWork.getNetType(this).equals("WiFi")) {
            mSplashPresenter.getAdvertisement("1");
        }

    }

    private String getRP() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080-pixel-wide, 1920-pixel-high display gives "1080x1920".
        return dm.widthPixels + "x" + dm.heightPixels;
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    protected void onDestroy() {
        // The presenter is notified first, and the timer is cancelled before super.onDestroy.
        mSplashPresenter.onDestory();
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void getOnLineSuccess() {
        // A new Timer is created on each call. The field keeps only the latest one for onDestroy
        // to cancel.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // FirstInApp defaults to true, so the first launch opens ChoseReadLikeActivity and
                // clears the flag. Later launches open AdvertisementActivity if the stored
                // advertisement JSON has an "id" key, and MainActivity otherwise.
                if (SharedPreferencesKit.getBoolean(SplashActivity.this, "FirstInApp", true)) {
                    SharedPreferencesKit.putBoolean(SplashActivity.this, "FirstInApp", false);
                    Intent intent = new Intent(SplashActivity.this, ChoseReadLikeActivity.class);
                    startActivity(intent);
                    SplashActivity.this.finish();
                } else {
                    if (SharedPreferencesKit.getJsonObject(SplashActivity.this, "advertisement").has("id")) {
                        Intent intent = new Intent(SplashActivity.this, AdvertisementActivity.class);
                        startActivity(intent);
                        SplashActivity.this.finish();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        SplashActivity.this.finish();
                    }
                }
            }
        }, 1000);
    }
}
