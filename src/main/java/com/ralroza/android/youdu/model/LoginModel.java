/*
 * Handles login by code in two steps. getMessageCode sends an account to the getCode API call.
 * codeLogin then sends that account with a code to the login API call, and its Subscriber is typed
 * to a LoginBean result. Both calls send the phone argument under the key account, not phone.
 */
package com.ralroza.android.youdu.model;

import com.ralroza.android.youdu.api.ApiParam;
import com.ralroza.android.youdu.api.RetrofitUtil;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.LoginBean;
import com.ralroza.android.youdu.utils.SubscribeUtil;

import rx.Subscriber;

public class LoginModel {

    /**
     * 发送验证码
     *
     * @param phone
     * @param mSubscriber
     */
    public void getMessageCode(String phone, Subscriber<BaseResult> mSubscriber) {
        ApiParam param = ApiParam.create();
        param.addParam("account", phone);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getCode(param.getParams()), mSubscriber);
    }

    /**
     * 登陆
     *
     * @param phone
     * @param code
     * @param mSubscriber
     */
    public void codeLogin(String phone, String code, Subscriber<BaseResult<LoginBean>> mSubscriber) {
        ApiParam param = ApiParam.create();
        param.addParam("account", phone);
        param.addParam("code", code);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().login(param.getParams()), mSubscriber);
    }
}
