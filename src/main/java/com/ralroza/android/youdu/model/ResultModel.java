/*
 * Runs a keyword search that always asks for the first page of ten results. It does not extend
 * CommomModel, unlike the read, recharge, buy and sign models.
 */
package com.ralroza.android.youdu.model;

import com.ralroza.android.youdu.api.ApiParam;
import com.ralroza.android.youdu.api.RetrofitUtil;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.ResultBean;
import com.ralroza.android.youdu.utils.SubscribeUtil;

import rx.Subscriber;

public class ResultModel {

    public void searchBook(String content,Subscriber<BaseResult<ResultBean>> mSubscriberSearch){
        ApiParam apiParam = ApiParam.create();
        apiParam.addParam("keyword",content);
        // p is fixed at 1 and page_size at 10, so a keyword matching 25 books still asks only for
        // entries 1 to 10.
        apiParam.addParam("p",1);
        apiParam.addParam("page_size",10);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().searchBook(apiParam.getParams()), mSubscriberSearch);
    }
}
