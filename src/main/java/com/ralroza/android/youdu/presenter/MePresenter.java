/*
 * Fetches a user's balance and profile and uploads an image for a MeView, each through the same
 * pattern: build an RxJava Subscriber, show loading, then pass it with the arguments to MeModel.
 * Status 200 hands the typed data to the matching view method (setMoney, info or uploadSuccess),
 * and any other status shows the server msg as a toast. Each request type keeps its latest
 * subscriber in its own field so that onDestory can cancel all three. Unlike the two fetches, a
 * failed upload also shows a fixed error toast.
 */
package com.ralroza.android.youdu.presenter;

import com.ralroza.android.youdu.base.BasePresenter;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.Money;
import com.ralroza.android.youdu.bean.UploadImageBean;
import com.ralroza.android.youdu.bean.UserInfo;
import com.ralroza.android.youdu.model.MeModel;
import com.ralroza.android.youdu.view.MeView;

import java.io.File;

import rx.Subscriber;

public class MePresenter extends BasePresenter {
    MeView mMeView;
    MeModel mMeModel;
    /**
     * There is one field per request type, and starting the same request again replaces the stored
     * subscriber.
     */
    private Subscriber<BaseResult<Money>> mSubscriberMoney;
    private Subscriber<BaseResult<UserInfo>> mSubscriberUserInfo;
    private Subscriber<BaseResult<UploadImageBean>> mSubscriberUpload;

    public MePresenter(MeView meView) {
        mMeView = meView;
        mMeModel = new MeModel();
    }


    public void getMoney(String user_id) {
        mSubscriberMoney = new Subscriber<BaseResult<Money>>() {
            @Override
            public void onCompleted() {
                mMeView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // A network failure here only clears loading, so the user gets no message.
                mMeView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<Money> baseResult) {
                if (baseResult.status == 200) {
                    mMeView.setMoney(baseResult.data);
                } else {
                    mMeView.showToast(baseResult.msg);
                }
            }
        };
        mMeView.showLoading();
        mMeModel.getMoney(user_id, mSubscriberMoney);
    }

    public void getUserInfo(String user_id) {
        mSubscriberUserInfo = new Subscriber<BaseResult<UserInfo>>() {
            @Override
            public void onCompleted() {
                mMeView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // As with getMoney, an error is silent apart from ending the loading state.
                mMeView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<UserInfo> baseResult) {
                if (baseResult.status == 200) {
                    mMeView.info(baseResult.data);
                } else {
                    mMeView.showToast(baseResult.msg);
                }
            }
        };
        mMeView.showLoading();
        mMeModel.getUserInfo(user_id, mSubscriberUserInfo);
    }

    /**
     * The file is passed straight to MeModel, and no check on its existence or size happens here.
     */
    public void upLoad(String user_id, File file) {
        mSubscriberUpload = new Subscriber<BaseResult<UploadImageBean>>() {
            @Override
            public void onCompleted() {
                mMeView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mMeView.hideLoading();
                mMeView.showToast("网络异常，请稍后重试");
            }

            @Override
            public void onNext(BaseResult<UploadImageBean> baseResult) {
                if (baseResult.status == 200) {
                    mMeView.uploadSuccess(baseResult.data);
                } else {
                    mMeView.showToast(baseResult.msg);
                }
            }
        };
        mMeView.showLoading();
        mMeModel.upLoad(user_id, file, mSubscriberUpload);
    }

    /**
     * Each non-null subscriber is unsubscribed so that a pending response no longer calls back
     * into mMeView. Unlike LoginPresenter, this presenter keeps the view reference.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        if (mSubscriberMoney != null) {
            mSubscriberMoney.unsubscribe();
        }
        if (mSubscriberUserInfo != null) {
            mSubscriberUserInfo.unsubscribe();
        }
        if (mSubscriberUpload != null) {
            mSubscriberUpload.unsubscribe();
        }
    }
}
