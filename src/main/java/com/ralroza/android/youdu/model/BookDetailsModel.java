/*
 * addBook sends user_id, book_id and chapter_id through the addBook API call, and its Subscriber
 * is typed to a plain BaseResult with no payload. Everything else comes from CommomModel.
 */
package com.ralroza.android.youdu.model;

import com.ralroza.android.youdu.api.ApiParam;
import com.ralroza.android.youdu.api.RetrofitUtil;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.utils.SubscribeUtil;

import rx.Subscriber;

public class BookDetailsModel extends CommomModel {
    public void addBook(String user_id, String book_id, String chapter_id, Subscriber<BaseResult> mSubscriberBookAdd) {
        ApiParam param = ApiParam.create();
        param.addParam("user_id", user_id);
        param.addParam("book_id", book_id);
        param.addParam("chapter_id", chapter_id);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().addBook(param.getParams()), mSubscriberBookAdd);
    }
}
