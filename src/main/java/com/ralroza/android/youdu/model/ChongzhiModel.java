/*
 * Loads recharge history a page at a time. getChongzhiList sends user_id, prev_lastId and
 * page_size, all as strings, through the getChongzhiList API call. The caller's Subscriber is
 * typed to a BaseResult list of ChongZhiBean.
 */
package com.ralroza.android.youdu.model;

import com.ralroza.android.youdu.api.ApiParam;
import com.ralroza.android.youdu.api.RetrofitUtil;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.ChongZhiBean;
import com.ralroza.android.youdu.utils.SubscribeUtil;

import java.util.List;

import rx.Subscriber;

public class ChongzhiModel {
    /**
     * 充值记录
     *
     * @param user_id
     */
    public void getChongzhiList(String user_id, String prev_lastId, String page_size, Subscriber<BaseResult<List<ChongZhiBean>>> mDefultSubscriber) {
        ApiParam param = ApiParam.create();
        param.addParam("user_id", user_id);
        param.addParam("prev_lastId", prev_lastId);
        // page_size is a String, so the caller must convert a numeric size before passing it.
        param.addParam("page_size", page_size);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getChongzhiList(param.getParams()), mDefultSubscriber);
    }

}
