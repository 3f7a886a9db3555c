/*
 * Runs a keyword book search through ResultModel and reports the outcome to ResultView. Loading is
 * shown before the request and hidden on completion or error. A status of 200 passes the
 * ResultBean to getDataSuccess, and any other status toasts the server message.
 */
package com.ralroza.android.youdu.presenter;

import com.ralroza.android.youdu.base.BasePresenter;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.ResultBean;
import com.ralroza.android.youdu.model.ResultModel;
import com.ralroza.android.youdu.view.ResultView;

import rx.Subscriber;

public class ResultPresenter extends BasePresenter {
    private Subscriber<BaseResult<ResultBean>> mSubscriberSearch;
    ResultModel mResultModel;
    ResultView mResultView;

    public ResultPresenter(ResultView resultView) {
        mResultView = resultView;
        mResultModel = new ResultModel();
    }

    /**
     * The keyword is forwarded unchanged. Each call replaces mSubscriberSearch with a new
     * subscriber, and a failed request only hides the loading indicator.
     */
    public void searchBook(String keyword) {
        mSubscriberSearch = new Subscriber<BaseResult<ResultBean>>() {
            @Override
            public void onCompleted() {
                mResultView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mResultView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<ResultBean> baseResult) {
                if (baseResult.status == 200) {
                    mResultView.getDataSuccess(baseResult.data);
                } else {
                    mResultView.showToast(baseResult.msg);
                }
            }
        };
        mResultView.showLoading();
        mResultModel.searchBook(keyword, mSubscriberSearch);

    }
}
