/*
 * Handles recharge requests: loading the recharge options shown to a user, loading payment
 * methods, creating a payment, and checking an order. The first three follow one pattern. Each
 * shows loading, passes a fresh Subscriber to RechargeModel, and hides loading on completion or
 * error. It then routes status-200 data to a RechargeView callback or toasts the message
 * otherwise. checkOrder differs: it shows no loading indicator, and for any status it overwrites
 * the saved "order" preference and toasts the server message.
 */
package com.ralroza.android.youdu.presenter;

import com.ralroza.android.youdu.base.BasePresenter;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.base.MyApplication;
import com.ralroza.android.youdu.bean.PayBean;
import com.ralroza.android.youdu.bean.PayShowBean;
import com.ralroza.android.youdu.bean.PayWayBean;
import com.ralroza.android.youdu.model.RechargeModel;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.view.RechargeView;

import java.util.List;

import rx.Subscriber;

public class RechargePresenter extends BasePresenter {
    RechargeView mRechargeView;
    RechargeModel mRechargeModel;
    /**
     * Each field is overwritten with a new subscriber every time its request method runs.
     * checkOrder's subscriber is not stored at all.
     */
    private Subscriber<BaseResult<List<PayShowBean>>> mSubscriberPayShow;
    private Subscriber<BaseResult<List<PayWayBean>>> mSubscriberPayWay;
    private Subscriber<BaseResult<PayBean>> mSubscriberPay;

    public RechargePresenter(RechargeView rechargeView) {
        mRechargeView = rechargeView;
        mRechargeModel = new RechargeModel();
    }

    /**
     * user_id is forwarded to getRechargeShowList. A status of 200 hands the list to
     * getPayShowListSuccess unchanged.
     */
    public void getRechargeList(String user_id) {
        mSubscriberPayShow = new Subscriber<BaseResult<List<PayShowBean>>>() {
            @Override
            public void onCompleted() {
                mRechargeView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mRechargeView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<List<PayShowBean>> baseResult) {
                if (baseResult.status == 200) {
                    mRechargeView.getPayShowListSuccess(baseResult.data);
                } else {
                    mRechargeView.showToast(baseResult.msg);
                }
            }
        };
        mRechargeView.showLoading();
        mRechargeModel.getRechargeShowList(user_id, mSubscriberPayShow);
    }

    /**
     * Takes no parameters. The payment-method list comes back through getPayWayListSuccess on
     * status 200.
     */
    public void getPayWayList() {
        mSubscriberPayWay = new Subscriber<BaseResult<List<PayWayBean>>>() {
            @Override
            public void onCompleted() {
                mRechargeView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mRechargeView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<List<PayWayBean>> baseResult) {
                if (baseResult.status == 200) {
                    mRechargeView.getPayWayListSuccess(baseResult.data);
                } else {
                    mRechargeView.showToast(baseResult.msg);
                }
            }
        };
        mRechargeView.showLoading();
        mRechargeModel.getPayWayList(mSubscriberPayWay);
    }


    /**
     * The four strings are forwarded to the model unchanged, and the subscriber is stored in
     * mSubscriberPay.
     */
    public void pay(String user_id, String amount_id, String subject, String pay_code) {
        mSubscriberPay = new Subscriber<BaseResult<PayBean>>() {
            @Override
            public void onCompleted() {
                mRechargeView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mRechargeView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<PayBean> baseResult) {
                if (baseResult.status == 200) {
                    // The PayBean goes straight to the view's PaySuccess callback. Nothing from it
                    // is kept in this presenter.
                    mRechargeView.PaySuccess(baseResult.data);
                } else {
                    mRechargeView.showToast(baseResult.msg);
                }
            }
        };
        mRechargeView.showLoading();
        mRechargeModel.pay(user_id, amount_id, subject, pay_code, mSubscriberPay);
    }


    /**
     * The inline subscriber leaves onCompleted and onError empty, so only a response that reaches
     * onNext has any effect.
     */
    public void checkOrder(String user_id, String order_no) {
        mRechargeModel.CheckOrder(user_id, order_no, new Subscriber<BaseResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BaseResult baseResult) {
                if (baseResult.status == 200) {
                }
                // This runs for every status that reaches onNext. The stored "order" value is
                // therefore overwritten with an empty string whether or not the check returned
                // 200.
                SharedPreferencesKit.putString(MyApplication.getInstence(), "order", "");
                // The server's msg is toasted in both the success and failure cases.
                mRechargeView.showToast(baseResult.msg);

            }
        });

    }
}
