/*
 * Logs the user in with a phone number and an SMS code through the presenter. When the code
 * request succeeds, focus moves to the code field and a 60-second countdown disables the get-code
 * button. When login succeeds, the account, token and user info JSON are stored in
 * SharedPreferences, an EventLogin is posted on EventBus and the page closes. The soft keyboard is
 * opened on the phone field half a second after creation.
 */
package com.ralroza.android.youdu.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.event.EventLogin;
import com.ralroza.android.youdu.myview.MyProgressDialog;
import com.ralroza.android.youdu.presenter.LoginPresenter;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.utils.ToastKit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView {

    /**
     * Created in init, started by getMessageSuccess, and cancelled on login success and on
     * destroy.
     */
    private TimeCount mTimeCount;
    private LoginPresenter mLoginPresenter;
    /**
     * Created on the first showLoading call.
     */
    private MyProgressDialog mDialog;

    private ImageView mIvBack;
    private TextView mTvGetCode;
    private TextView mTvLogin;
    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mTvAgree;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
    }

    private void init() {
        mLoginPresenter = new LoginPresenter(LoginActivity.this);
        mIvBack = (ImageView) findViewById(R.id.IvBack);
        mTvGetCode = (TextView) findViewById(R.id.TvGetCode);
        mTvLogin = (TextView) findViewById(R.id.TvLogin);
        mTvAgree = (TextView) findViewById(R.id.TvAgree);
        mEtPhone = (EditText) findViewById(R.id.EtPhone);
        mEtCode = (EditText) findViewById(R.id.EtCode);

        mIvBack.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mTvAgree.setOnClickListener(this);

        // Counts down 60000 ms in 1000 ms ticks, driving the get-code button text.
        mTimeCount = new TimeCount(60000, 1000);

        mEtPhone.postDelayed(new Runnable() { // on the UI thread: a Timer thread may not touch the views
            public void run() {
                // The field is made focusable, including in touch mode, before focus and the
                // keyboard are requested.
                mEtPhone.setFocusable(true);
                mEtPhone.setFocusableInTouchMode(true);
                mEtPhone.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mEtPhone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtPhone, 0);
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.IvBack:
                finish();
                break;
            case R.id.TvGetCode:
                mLoginPresenter.getMsgCode(mEtPhone.getText().toString());
                break;
            case R.id.TvLogin:
                mLoginPresenter.codelogin(mEtPhone.getText().toString(), mEtCode.getText().toString());
                break;
            case R.id.TvAgree:
                Intent intent = new Intent(LoginActivity.this, UserActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void showLoading() {
        // The first call only creates the dialog and does not call show() here; later calls call
        // show() on the same dialog.
        if (mDialog == null) {
            mDialog = new MyProgressDialog(this, getString(R.string.loading));
        } else {
            mDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void showToast(String msg) {
        ToastKit.showToast(this, msg);
    }

    @Override
    public void loginSuccess(JSONObject data) {
        // Stops the countdown so its callbacks no longer update the button once the page is
        // finishing.
        mTimeCount.cancel();
        SharedPreferencesKit.putString(this, "account", mEtPhone.getText().toString());
        try {
            // If "token" is missing, the exception is only logged and the steps below still run.
            SharedPreferencesKit.putString(this, "token", data.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SharedPreferencesKit.putJsonObject(this, "userinfo", data);
        // Posted after the writes above, so subscribers can already read the new login data.
        EventBus.getDefault().post(new EventLogin());
        finish();
    }

    @Override
    public void getMessageSuccess() {
        mEtCode.setFocusable(true);
        mEtCode.setFocusableInTouchMode(true);
        mEtCode.requestFocus();
        // The countdown starts only after the code request has succeeded.
        mTimeCount.start();
    }

    /*定义一个倒计时的内部类*/
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the button's text, clickability and normal colour when the countdown ends.
            mTvGetCode.setText("重新获取");
            mTvGetCode.setClickable(true);
            mTvGetCode.setTextColor(getResources().getColor(R.color.color3c));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mTvGetCode.setClickable(false);
            mTvGetCode.setTextColor(getResources().getColor(R.color.color_d8));
            // Example: with 45500 ms left, 45500 / 1000 = 45, so the button reads "45s 后重新获取".
            mTvGetCode.setText(millisUntilFinished / 1000 + "s 后重新获取");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so no tick touches the views after the activity is
        // destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        mLoginPresenter.onDestory();
        super.onDestroy();
    }
}
