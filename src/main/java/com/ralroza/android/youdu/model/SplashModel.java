/*
 * Issues the startup requests: the online configuration, an activation report with device details,
 * and an advertisement chosen by sex. Each request is an ApiParam passed through SubscribeUtil
 * with the caller's subscriber. The class keeps no state, so the calls are independent.
 */
package com.ralroza.android.youdu.model;

import com.ralroza.android.youdu.api.ApiParam;
import com.ralroza.android.youdu.api.RetrofitUtil;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.ActiveBean;
import com.ralroza.android.youdu.bean.AdvertisementBean;
import com.ralroza.android.youdu.bean.OnlineConfigBean;
import com.ralroza.android.youdu.utils.SubscribeUtil;

import rx.Subscriber;

public class SplashModel {
    /**
     * No keys are added; the reply is typed as an OnlineConfigBean.
     */
    public void getOnlineConfig(Subscriber<BaseResult<OnlineConfigBean>> mSubscriber) {
        ApiParam apiParam = ApiParam.create();
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getOnlineConfig(apiParam.getParams()), mSubscriber);
    }

    /**
     * All nine strings are sent as given, under snake_case keys such as os_version, is_root,
     * android_mac_address and rp. The ActiveBean reply reaches the caller only through
     * mSubscriber.
     */
    public void active(String userKey,String platform,String osVersion,String model,String isRoot,String android_MacAddress,String RP,String network,String operator,Subscriber<BaseResult<ActiveBean>> mSubscriber) {
        ApiParam apiParam = ApiParam.create();
        apiParam.addParam("user_key",userKey);
        apiParam.addParam("platform",platform);
        apiParam.addParam("os_version",osVersion);
        apiParam.addParam("model",model);
        apiParam.addParam("is_root",isRoot);
        apiParam.addParam("android_mac_address",android_MacAddress);
        apiParam.addParam("rp",RP);
        apiParam.addParam("network",network);
        apiParam.addParam("operator",operator);

        SubscribeUtil.subscribe(RetrofitUtil.getApiService().active(apiParam.getParams()), mSubscriber);
    }

    /**
     * Only sex is sent; the reply is typed as an AdvertisementBean.
     */
    public void getAdvertisement(String sex,Subscriber<BaseResult<AdvertisementBean>> subscriber){
        ApiParam apiParam = ApiParam.create();
        apiParam.addParam("sex",sex);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getAdvertisement(apiParam.getParams()), subscriber);

    }

}
