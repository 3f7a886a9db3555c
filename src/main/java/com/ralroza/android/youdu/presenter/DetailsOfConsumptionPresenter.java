/*
 * Fetches the consumption detail list for a user and book through DetailsOfConsumptionModel and
 * reports it to a DetailsOfConsumptionView. getData builds a new subscriber, shows loading and
 * passes user_id, bookId and prev_lastId to the model. Loading is hidden on either terminal event.
 * onDestory unsubscribes the most recent subscriber.
 */
package com.ralroza.android.youdu.presenter;

import com.ralroza.android.youdu.base.BasePresenter;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.DetailsOfConsumptionBean;
import com.ralroza.android.youdu.model.DetailsOfConsumptionModel;
import com.ralroza.android.youdu.view.DetailsOfConsumptionView;

import java.util.List;

import rx.Subscriber;

public class DetailsOfConsumptionPresenter extends BasePresenter {

    DetailsOfConsumptionView mDetailsOfConsumptionView;
    DetailsOfConsumptionModel mDetailsOfConsumptionModel;

    public DetailsOfConsumptionPresenter(DetailsOfConsumptionView detailsOfConsumptionView) {
        mDetailsOfConsumptionView = detailsOfConsumptionView;
        mDetailsOfConsumptionModel = new DetailsOfConsumptionModel();
    }

    private Subscriber<BaseResult<List<DetailsOfConsumptionBean>>> mDefultSubscriber;

    public void getData(String user_id, String bookId, String prev_lastId) {
        // Each call replaces the field, so onDestory can only cancel the subscriber from the
        // latest call.
        mDefultSubscriber = new Subscriber<BaseResult<List<DetailsOfConsumptionBean>>>() {
            @Override
            public void onCompleted() {
                mDetailsOfConsumptionView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mDetailsOfConsumptionView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<List<DetailsOfConsumptionBean>> result) {
                // Status 200 passes the list on and 4015 calls getDataNull. Any other status, 4016
                // included, toasts the server message.
                if (result.status == 200) {
                    mDetailsOfConsumptionView.getDataSuccess(result.data);
                } else if (result.status == 4015) {
                    mDetailsOfConsumptionView.getDataNull();
                } else {
                    mDetailsOfConsumptionView.showToast(result.msg);
                }


            }
        };
        mDetailsOfConsumptionView.showLoading();
        mDetailsOfConsumptionModel.getList(user_id, bookId, prev_lastId, mDefultSubscriber);
    }

    /**
     * Unsubscribing after the base teardown stops a pending response from calling a destroyed
     * view.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        if (mDefultSubscriber != null) {
            mDefultSubscriber.unsubscribe();
        }
    }
}
