/*
 * Requests the list of payment ways, the recharge options for a user, and a payment, each by
 * filling an ApiParam and passing its map to the API service through SubscribeUtil. The class
 * holds no state of its own. getPayWayList and pay send the same keys as the methods of the same
 * name in SignModel.
 */
package com.ralroza.android.youdu.model;

import com.ralroza.android.youdu.api.ApiParam;
import com.ralroza.android.youdu.api.RetrofitUtil;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.PayBean;
import com.ralroza.android.youdu.bean.PayShowBean;
import com.ralroza.android.youdu.bean.PayWayBean;
import com.ralroza.android.youdu.utils.SubscribeUtil;

import java.util.List;

import rx.Subscriber;

public class RechargeModel extends CommomModel {

    /**
     * No keys are added; the reply is typed as a list of PayWayBean.
     */
    public void getPayWayList(Subscriber<BaseResult<List<PayWayBean>>> mSubscriberPayWay){
        ApiParam apiParam = ApiParam.create();
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getPayWayList(apiParam.getParams()), mSubscriberPayWay);
    }

    /**
     * Only user_id is added; the reply is typed as a list of PayShowBean.
     */
    public void getRechargeShowList(String userId, Subscriber<BaseResult<List<PayShowBean>>> mSubscriberPayShow){
        ApiParam apiParam = ApiParam.create();
        apiParam.addParam("user_id",userId);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getRechargeShowList(apiParam.getParams()), mSubscriberPayShow);
    }

    /**
     * amountId, subject and payCode go out under amount_id, subject and pay_code; the PayBean
     * reply reaches the caller only through mSubscriberPay.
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
