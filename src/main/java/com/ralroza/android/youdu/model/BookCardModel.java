/*
 * Requests the book card list. getCardList packs user_id, prev_lastId and status into an ApiParam,
 * then hands the getCardList API call and the caller's Subscriber to SubscribeUtil.subscribe. That
 * Subscriber is typed to receive a BaseResult list of BookCardBean.
 */
package com.ralroza.android.youdu.model;

import com.ralroza.android.youdu.api.ApiParam;
import com.ralroza.android.youdu.api.RetrofitUtil;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.BookCardBean;
import com.ralroza.android.youdu.utils.SubscribeUtil;

import java.util.List;

import rx.Subscriber;

public class BookCardModel {
    /**
     * 书卡页面
     *
     * @param user_id
     */
    public void getCardList(String user_id, String prev_lastId, String
            status, Subscriber<BaseResult<List<BookCardBean>>> mDefultSubscriber) {
        ApiParam param = ApiParam.create();
        param.addParam("user_id", user_id);
        param.addParam("prev_lastId", prev_lastId);
        param.addParam("status", status);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getCardList(param.getParams()), mDefultSubscriber);
    }


}
