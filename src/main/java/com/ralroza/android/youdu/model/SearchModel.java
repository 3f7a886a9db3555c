/*
 * Fetches the hot book list with an ApiParam to which no keys are added, then hands the call and
 * the caller's subscriber to SubscribeUtil. It holds no state and does not extend CommomModel.
 */
package com.ralroza.android.youdu.model;

import com.ralroza.android.youdu.api.ApiParam;
import com.ralroza.android.youdu.api.RetrofitUtil;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.HotBean;
import com.ralroza.android.youdu.utils.SubscribeUtil;

import java.util.List;

import rx.Subscriber;

public class SearchModel {


    /**
     * The reply is typed as a list of HotBean.
     */
    public void getHot(Subscriber<BaseResult<List<HotBean>>> mSubscriberSearch) {
        ApiParam apiParam = ApiParam.create();
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getHotBook(apiParam.getParams()), mSubscriberSearch);
    }
}
