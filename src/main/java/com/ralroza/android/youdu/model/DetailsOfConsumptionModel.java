/*
 * Loads consumption records. getList sends user_id, book_id and prev_lastId to the
 * getDetailsOfConsumptionList API call, and the caller's Subscriber is typed to a BaseResult list
 * of DetailsOfConsumptionBean.
 */
package com.ralroza.android.youdu.model;

import com.ralroza.android.youdu.api.ApiParam;
import com.ralroza.android.youdu.api.RetrofitUtil;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.DetailsOfConsumptionBean;
import com.ralroza.android.youdu.utils.SubscribeUtil;

import java.util.List;

import rx.Subscriber;

public class DetailsOfConsumptionModel {

    public void getList(String user_id, String BookId, String prev_lastId, Subscriber<BaseResult<List<DetailsOfConsumptionBean>>> mDefultSubscriber) {
        ApiParam param = ApiParam.create();
        param.addParam("user_id", user_id);
        // The BookId argument is sent under the lower-case key book_id.
        param.addParam("book_id", BookId);
        param.addParam("prev_lastId", prev_lastId);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getDetailsOfConsumptionList(param.getParams()), mDefultSubscriber);
    }


}
