/*
 * Fetches a user's list of ShubiBean entries by sending only user_id through SubscribeUtil; the
 * class keeps no state.
 */
package com.ralroza.android.youdu.model;

import com.ralroza.android.youdu.api.ApiParam;
import com.ralroza.android.youdu.api.RetrofitUtil;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.ShubiBean;
import com.ralroza.android.youdu.utils.SubscribeUtil;

import java.util.List;

import rx.Subscriber;

public class ShubiModel {
    /**
     * The reply reaches the caller only through mDefultSubscriber, since the method returns
     * nothing.
     */
    public void getShubiList(String userId,Subscriber<BaseResult<List<ShubiBean>>> mDefultSubscriber) {
        ApiParam apiParam = ApiParam.create();
        apiParam.addParam("user_id",userId);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getShubiList(apiParam.getParams()), mDefultSubscriber);
    }

}
