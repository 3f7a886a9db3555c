/*
 * Runs phone-code login and SMS-code requests for a LoginView. Each public call builds an RxJava
 * Subscriber, shows loading, and hands the subscriber to LoginModel, whose result then drives the
 * view. A response with status 200 counts as success, any other status shows the server's msg as a
 * toast, and a transport error hides loading and shows a fixed message. onDestory should be called
 * when the view goes away, since it cancels the stored subscribers and drops the view reference.
 */
package com.ralroza.android.youdu.presenter;

import com.google.gson.Gson;
import com.ralroza.android.youdu.base.BasePresenter;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.LoginBean;
import com.ralroza.android.youdu.model.LoginModel;
import com.ralroza.android.youdu.view.LoginView;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class LoginPresenter extends BasePresenter {

    private LoginModel mLoginModel;
    private LoginView mPhoneLoginView;
    /**
     * Holds only the most recent login subscriber, and that is the one onDestory cancels.
     */
    private Subscriber<BaseResult<LoginBean>> mSubscriberCodelogin;
    private Subscriber<BaseResult> mSubscriberGetMsgCode;

    public LoginPresenter(LoginView phoneLoginView) {
        mPhoneLoginView = phoneLoginView;
        mLoginModel = new LoginModel();
    }


    public void codelogin(String phone, String msg) {
        mSubscriberCodelogin = new Subscriber<BaseResult<LoginBean>>() {
            @Override
            public void onCompleted() {
                mPhoneLoginView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mPhoneLoginView.hideLoading();
                mPhoneLoginView.showToast("网络异常，请稍后重试");
            }

            @Override
            public void onNext(BaseResult<LoginBean> baseResult) {
                // On success, data is re-serialised with Gson and parsed into a JSONObject, so the
                // view receives the login payload as generic JSON rather than as a LoginBean.
                if (baseResult.status == 200) {
                    Gson gson = new Gson();
                    try {
                        mPhoneLoginView.loginSuccess(new JSONObject(gson.toJson(baseResult.data)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    mPhoneLoginView.showToast(baseResult.msg);
                }
            }
        };
        // Loading is shown before the request starts so that it pairs with the hideLoading in
        // onCompleted or onError.
        mPhoneLoginView.showLoading();
        mLoginModel.codeLogin(phone, msg, mSubscriberCodelogin);
    }

    public void getMsgCode(String phone) {
        mSubscriberGetMsgCode = new Subscriber<BaseResult>() {
            @Override
            public void onCompleted() {
                mPhoneLoginView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mPhoneLoginView.hideLoading();
                mPhoneLoginView.showToast("网络异常，请稍后重试");
            }

            @Override
            public void onNext(BaseResult baseResult) {
                if (baseResult.status == 200) {
                    mPhoneLoginView.getMessageSuccess();
                } else {
                    mPhoneLoginView.showToast(baseResult.msg);
                }
            }
        };
        mPhoneLoginView.showLoading();
        mLoginModel.getMessageCode(phone, mSubscriberGetMsgCode);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (mSubscriberCodelogin != null) {
            mSubscriberCodelogin.unsubscribe();
        }
        if (mSubscriberGetMsgCode != null) {
            mSubscriberGetMsgCode.unsubscribe();
        }
        // The view is cleared after unsubscribing, so this presenter stops holding a reference to
        // it.
        if (mPhoneLoginView != null) {
            mPhoneLoginView = null;
        }
    }

}
