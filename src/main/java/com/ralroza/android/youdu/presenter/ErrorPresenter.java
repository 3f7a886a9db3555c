/*
 * Submits a problem report for a book through ErrorModel and reports the outcome to an ErrorView.
 * feedBack shows loading, then passes all six fields unchanged with a new subscriber.
 */
package com.ralroza.android.youdu.presenter;

import com.ralroza.android.youdu.base.BasePresenter;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.model.ErrorModel;
import com.ralroza.android.youdu.view.ErrorView;

import rx.Subscriber;

public class ErrorPresenter extends BasePresenter {

    ErrorView mErrorView;
    ErrorModel mErrorModel;

    public ErrorPresenter(ErrorView ErrorView) {
        mErrorView = ErrorView;
        mErrorModel = new ErrorModel();
    }

    private Subscriber<BaseResult> mSubscriber;

    public void feedBack(String type, String contact_way, String problem_detail,String book_source_id,String user_id,String book_id) {
        mSubscriber = new Subscriber<BaseResult>() {
            @Override
            public void onCompleted() {
                mErrorView.hideLoading();
            }

            // A failed request hides loading and toasts a fixed network-error message, so the user
            // always sees that the report did not go through.
            @Override
            public void onError(Throwable e) {
                mErrorView.hideLoading();
                mErrorView.showToast("网络异常，请稍后重试");
            }

            @Override
            public void onNext(BaseResult result) {
                // Only status 200 calls success. Other statuses show the server's msg.
                if (result.status == 200) {
                    mErrorView.success();
                } else {
                    mErrorView.showToast(result.msg);
                }


            }
        };
        mErrorView.showLoading();
        mErrorModel.feedBack(type, contact_way, problem_detail,book_source_id,user_id,book_id, mSubscriber);
    }
}
