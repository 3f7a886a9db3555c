/*
 * Sends a feedback report. feedBack puts six string fields, from type and contact way to the book
 * and source ids, into one ApiParam and submits it through the feedBack API call. Its Subscriber
 * is typed to a plain BaseResult.
 */
package com.ralroza.android.youdu.model;

import com.ralroza.android.youdu.api.ApiParam;
import com.ralroza.android.youdu.api.RetrofitUtil;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.utils.SubscribeUtil;

import rx.Subscriber;

public class ErrorModel {
    public void feedBack(String type, String contact_way, String problem_detail, String book_source_id
            , String user_id, String book_id, Subscriber<BaseResult> mSubscriber) {
        ApiParam param = ApiParam.create();
        param.addParam("type", type);
        param.addParam("contact_way", contact_way);
        param.addParam("problem_detail", problem_detail);
        param.addParam("book_source_id", book_source_id);
        param.addParam("user_id", user_id);
        param.addParam("book_id", book_id);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().feedBack(param.getParams()), mSubscriber);
    }
}
