/*
 * Loads the recharge history list in pages for a ChongzhiView through ChongzhiModel. It keeps at
 * most one live subscriber. A new request, and the presenter's teardown in onDestory, unsubscribe
 * the previous one, so stale responses never reach the view. Status 200 delivers the list, 4015
 * and 4016 report an empty result, and anything else shows the server message.
 */
package com.ralroza.android.youdu.presenter;

import com.ralroza.android.youdu.base.BasePresenter;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.ChongZhiBean;
import com.ralroza.android.youdu.model.ChongzhiModel;
import com.ralroza.android.youdu.view.ChongzhiView;

import java.util.List;

import rx.Subscriber;

public class ChongzhiHistoryPresenter extends BasePresenter {

    ChongzhiView mChongzhiView;
    ChongzhiModel mChongzhiModel;

    public ChongzhiHistoryPresenter(ChongzhiView ChongzhiView) {
        mChongzhiView = ChongzhiView;
        mChongzhiModel = new ChongzhiModel();
    }

    private Subscriber<BaseResult<List<ChongZhiBean>>> mDefultSubscriber;

    public void getData(String user_id, String prev_lastId, String page_size) {
        // Cancelling the earlier subscriber first means a slower page request cannot call the view
        // after a newer request has started.
        if (mDefultSubscriber != null) {
            mDefultSubscriber.unsubscribe();
        }
        mDefultSubscriber = new Subscriber<BaseResult<List<ChongZhiBean>>>() {
            @Override
            public void onCompleted() {
                mChongzhiView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mChongzhiView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<List<ChongZhiBean>> result) {
                // 4016 and 4015 both lead to getDataNull with no toast. Any status other than
                // these and 200 shows result.msg.
                if (result.status == 200) {
                    mChongzhiView.getDataSuccess(result.data);
                }else if(result.status == 4016){
                   mChongzhiView.getDataNull();
                }else if(result.status == 4015){
                    mChongzhiView.getDataNull();
                }else {
                    mChongzhiView.showToast(result.msg);
                }


            }
        };
        mChongzhiView.showLoading();
        mChongzhiModel.getChongzhiList(user_id, prev_lastId, page_size, mDefultSubscriber);
    }

    /**
     * Calls the base teardown, then unsubscribes so no callback touches the view once it is
     * destroyed.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        if (mDefultSubscriber != null) {
            mDefultSubscriber.unsubscribe();
        }
    }
}
