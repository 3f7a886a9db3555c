/*
 * Wraps the sign-in calls and the payment calls used alongside them. Each method builds a fresh
 * ApiParam, adds its keys and hands the service call plus the subscriber to SubscribeUtil. The
 * class keeps no fields, so calls need no set order. getPayWayList and pay send the same keys as
 * those in RechargeModel.
 */
package com.ralroza.android.youdu.model;

import com.ralroza.android.youdu.api.ApiParam;
import com.ralroza.android.youdu.api.RetrofitUtil;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.PayBean;
import com.ralroza.android.youdu.bean.PayWayBean;
import com.ralroza.android.youdu.bean.RetroactiveBean;
import com.ralroza.android.youdu.bean.SignBean;
import com.ralroza.android.youdu.bean.SignCenterBean;
import com.ralroza.android.youdu.bean.SignMonthBean;
import com.ralroza.android.youdu.utils.SubscribeUtil;

import java.util.List;

import rx.Subscriber;

public class SignModel extends CommomModel {
    /**
     * No keys are added; the reply is typed as a SignCenterBean.
     */
    public void getSignData(Subscriber<BaseResult<SignCenterBean>> mSignSubscriber) {
        ApiParam apiParam = ApiParam.create();
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getSignData(apiParam.getParams()), mSignSubscriber);
    }

    /**
     * Also sends no keys, and the reply is typed as a SignMonthBean.
     */
    public void getMonthData(Subscriber<BaseResult<SignMonthBean>> mSignSubscriber) {
        ApiParam apiParam = ApiParam.create();
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getMonthData(apiParam.getParams()), mSignSubscriber);
    }

    /**
     * Sends user_id and read as given; the SignBean reply arrives only at mSignSubscriber.
     */
    public void sign(String userId,String read,Subscriber<BaseResult<SignBean>> mSignSubscriber) {
        ApiParam apiParam = ApiParam.create();
        apiParam.addParam("user_id",userId);
        apiParam.addParam("read",read);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().sign(apiParam.getParams()), mSignSubscriber);
    }

    /**
     * Sends only the date string, with no user_id, so the request carries whatever user details
     * ApiParam adds on its own.
     */
    public void retroactive(String date,Subscriber<BaseResult<RetroactiveBean>> mSignSubscriber) {
        ApiParam apiParam = ApiParam.create();
        apiParam.addParam("date",date);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().retroactive(apiParam.getParams()), mSignSubscriber);
    }

    /**
     * No keys are added; the reply is typed as a list of PayWayBean.
     */
    public void getPayWayList(Subscriber<BaseResult<List<PayWayBean>>> mSubscriberPayWay){
        ApiParam apiParam = ApiParam.create();
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getPayWayList(apiParam.getParams()), mSubscriberPayWay);
    }

    /**
     * amountId, subject and payCode go out under amount_id, subject and pay_code.
     */
    public void pay(String userId,String amountId,String subject,String payCode,Subscriber<BaseResult<PayBean>> mSubscriberPay){
        ApiParam apiParam = ApiParam.create();
        apiParam.addParam("user_id",userId);
        apiParam.addParam("amount_id",amountId);
        apiParam.addParam("subject",subject);
        apiParam.addParam("pay_code",payCode);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().pay(apiParam.getParams()), mSubscriberPay);
    }
}
