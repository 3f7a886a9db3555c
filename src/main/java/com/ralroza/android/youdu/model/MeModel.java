/*
 * Fetches personal-center data and uploads an avatar. getMoney and getUserInfo each send only
 * user_id and hand the matching API call and the caller's Subscriber to SubscribeUtil.subscribe.
 * upLoad works differently: it passes getRequestBodyParams together with a separate RequestBody
 * built from the file.
 */
package com.ralroza.android.youdu.model;

import com.ralroza.android.youdu.api.ApiParam;
import com.ralroza.android.youdu.api.RetrofitUtil;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.Money;
import com.ralroza.android.youdu.bean.UploadImageBean;
import com.ralroza.android.youdu.bean.UserInfo;
import com.ralroza.android.youdu.utils.SubscribeUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * 个人中心数据获取
 */
public class MeModel {

    /**
     * The class has no fields, so one instance can serve every request.
     */
    public MeModel() {

    }

    /**
     * 获取钱数
     *
     * @param user_id
     */
    public void getMoney(String user_id, Subscriber<BaseResult<Money>> mSubscriberMoney) {
        ApiParam param = ApiParam.create();
        param.addParam("user_id", user_id);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getMoney(param.getParams()), mSubscriberMoney);
    }


    /**
     * 获取用户信息
     *
     * @param user_id
     * @param mSubscriberInfo
     */
    public void getUserInfo(String user_id, Subscriber<BaseResult<UserInfo>> mSubscriberInfo) {
        ApiParam param = ApiParam.create();
        param.addParam("user_id", user_id);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getUserInfo(param.getParams()), mSubscriberInfo);
    }


    /***
     * 上传头像图片
     *
     * @param user_id
     * @param file
     * @param mSubscriberUpload
     */
    public void upLoad(String user_id, File file, Subscriber<BaseResult<UploadImageBean>> mSubscriberUpload) {
        ApiParam param = ApiParam.create();
        param.addParam("user_id", user_id);
        // user_id goes in with addParam and the file with addNoUseParam. getRequestBodyParams then
        // supplies the parameter map. The file's content goes as its own OkHttp RequestBody,
        // always labelled image/png.
        param.addNoUseParam("file", file);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().upLoadImage(param.getRequestBodyParams()
                , RequestBody.create(MediaType.parse("image/png"), file)), mSubscriberUpload);
    }

}
