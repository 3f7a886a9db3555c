/*
 * Sends three kinds of requests: order results with resign records, a single order result, and a
 * share action. Each method fills a fresh ApiParam with user_id and one other key, passes its map
 * to the matching RetrofitUtil service call, and hands that call with the caller's Subscriber to
 * SubscribeUtil.subscribe. Nothing is returned or kept, so results reach the caller only through
 * the Subscriber.
 */
package com.ralroza.android.youdu.model;

import com.ralroza.android.youdu.api.ApiParam;
import com.ralroza.android.youdu.api.RetrofitUtil;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.PayResultReSignBean;
import com.ralroza.android.youdu.bean.ShareResultBean;
import com.ralroza.android.youdu.utils.SubscribeUtil;

import rx.Subscriber;

public class CommomModel  {

    public CommomModel() {
    }

    /**
     * 支付结果  签到多订单记录
     *
     * @param user_id
     * @param order_no
     * @param mSubscriber
     */
    public void CheckOrderResign(String user_id, String order_no, Subscriber<BaseResult<PayResultReSignBean>> mSubscriber) {
        ApiParam param = ApiParam.create();
        param.addParam("user_id", user_id);
        param.addParam("order_no", order_no);
        // The response body is typed as PayResultReSignBean, unlike CheckOrder, whose subscriber
        // takes a raw BaseResult.
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().checkOrderResign(param.getParams()), mSubscriber);
    }

    /**
     * 支付结果单订单记录（非签到  可用）
     *
     * @param user_id
     * @param order_no
     * @param mSubscriber
     */
    public void CheckOrder(String user_id, String order_no, Subscriber<BaseResult> mSubscriber) {
        ApiParam param = ApiParam.create();
        param.addParam("user_id", user_id);
        param.addParam("order_no", order_no);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().checkOrder(param.getParams()), mSubscriber);
    }

    /**
     * 分享
     *
     * @param user_id
     * @param share_type
     * @param mShareSubscriber
     */
    public void share(String user_id, String share_type, Subscriber<BaseResult<ShareResultBean>> mShareSubscriber) {
        ApiParam param = ApiParam.create();
        param.addParam("user_id", user_id);
        param.addParam("share_type", share_type);
        // share_type is sent as given, with no check here on its value.
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().share(param.getParams()), mShareSubscriber);
    }

}
