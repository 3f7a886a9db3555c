/*
 * Loads a user's history list for a ShubiView and turns the response into one of three view
 * outcomes. getData builds a subscriber, shows the loading indicator, then hands the subscriber to
 * ShubiModel. The indicator is hidden on completion or on error, and onNext picks the view
 * callback from the response status.
 */
package com.ralroza.android.youdu.presenter;

import com.ralroza.android.youdu.base.BasePresenter;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.ShubiBean;
import com.ralroza.android.youdu.model.ShubiModel;
import com.ralroza.android.youdu.view.ShubiView;

import java.util.List;

import rx.Subscriber;

public class ShubiHistoryPresenter extends BasePresenter {
    ShubiView mShubiView;
    ShubiModel mShubiModel;
    /**
     * Replaced by a new subscriber on every getData call, so only the latest one stays referenced
     * here.
     */
    private Subscriber<BaseResult<List<ShubiBean>>> mDefultSubscriber;

    public ShubiHistoryPresenter(ShubiView mShubiView) {
        this.mShubiView = mShubiView;
        mShubiModel = new ShubiModel();
    }

    public void getData(String user_id) {
        mDefultSubscriber = new Subscriber<BaseResult<List<ShubiBean>>>() {
            @Override
            public void onCompleted() {
                mShubiView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mShubiView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<List<ShubiBean>> result) {
                // onNext does not hide the loading indicator; that relies on onCompleted or
                // onError arriving afterwards.
                if (result.status == 200) {
                    mShubiView.getDataSuccess(result.data);
                } else if (result.status == 4016) {
                    // status 4016 is shown as an empty history
                    mShubiView.getDataNull();
                } else {
                    // Any status other than 200 and 4016 shows the server's msg as a toast.
                    mShubiView.showToast(result.msg);
                }
            }
        };
        mShubiView.showLoading();
        mShubiModel.getShubiList(user_id, mDefultSubscriber);
    }
}
