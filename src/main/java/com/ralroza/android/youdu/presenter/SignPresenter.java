/*
 * Drives a SignView through the sign-in screen's requests: sign and month data, signing,
 * retroactive signing, sharing, payment and order checks. Every request method except checkOrder
 * builds a fresh subscriber, stores it in its own field, shows the loading indicator and then
 * passes the subscriber to SignModel. The indicator is hidden when the stream completes or errors.
 * onNext forwards result.data to a matching view callback when status is 200, and otherwise shows
 * result.msg as a toast. checkOrder differs: it shows no loading, ignores errors and writes to
 * shared preferences.
 */
package com.ralroza.android.youdu.presenter;

import com.ralroza.android.youdu.base.BasePresenter;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.base.MyApplication;
import com.ralroza.android.youdu.bean.PayBean;
import com.ralroza.android.youdu.bean.PayResultReSignBean;
import com.ralroza.android.youdu.bean.PayWayBean;
import com.ralroza.android.youdu.bean.RetroactiveBean;
import com.ralroza.android.youdu.bean.ShareResultBean;
import com.ralroza.android.youdu.bean.SignBean;
import com.ralroza.android.youdu.bean.SignCenterBean;
import com.ralroza.android.youdu.bean.SignMonthBean;
import com.ralroza.android.youdu.model.SignModel;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.view.SignView;

import java.util.List;

import rx.Subscriber;

public class SignPresenter extends BasePresenter {
    SignView mSignView;
    /**
     * Created in the constructor, so each presenter works with its own SignModel.
     */
    SignModel mSignModel;
    /**
     * There is one field per request kind, and each is overwritten on the next call of its method.
     * Overlapping calls of the same method leave only the newest subscriber referenced.
     */
    private Subscriber<BaseResult<SignCenterBean>> mSignDataSubscriber;
    private Subscriber<BaseResult<ShareResultBean>> mShareSubscriber;
    private Subscriber<BaseResult<SignBean>> mSignSubscriber;
    private Subscriber<BaseResult<RetroactiveBean>> mReSignSubscriber;
    private Subscriber<BaseResult<List<PayWayBean>>> mSubscriberPayWay;
    private Subscriber<BaseResult<PayBean>> mSubscriberPay;
    private Subscriber<BaseResult<SignMonthBean>> mSubscriberMonth;

    public SignPresenter(SignView mSignView) {
        this.mSignView = mSignView;
        mSignModel = new SignModel();
    }

    public void getSignData() {
        mSignDataSubscriber = new Subscriber<BaseResult<SignCenterBean>>() {
            @Override
            public void onCompleted() {
                mSignView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mSignView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<SignCenterBean> result) {
                // Only status 200 counts as success here; any other status, including errors
                // reported by the server, is shown to the user through msg.
                if (result.status == 200) {
                    mSignView.getSignDataSuccess(result.data);
                } else {
                    mSignView.showToast(result.msg);
                }
            }
        };
        // Loading is shown before the request is issued, so the hide in onCompleted or onError
        // pairs with it.
        mSignView.showLoading();
        mSignModel.getSignData(mSignDataSubscriber);
    }

    public void share(String user_id, String share_type) {
        mShareSubscriber = new Subscriber<BaseResult<ShareResultBean>>() {
            @Override
            public void onCompleted() {
                mSignView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mSignView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<ShareResultBean> result) {
                if (result.status == 200) {
                    // share_type is captured from the call and handed back with the data, so the
                    // view learns which share type this response answers.
                    mSignView.shareSuccess(share_type,result.data);
                } else {
                    mSignView.showToast(result.msg);
                }
            }
        };
        mSignView.showLoading();
        mSignModel.share(user_id, share_type, mShareSubscriber);
    }

    /**
     * user_id and read are passed to SignModel.sign unchanged.
     */
    public void sign(String user_id, String read) {
        mSignSubscriber = new Subscriber<BaseResult<SignBean>>() {
            @Override
            public void onCompleted() {
                mSignView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mSignView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<SignBean> result) {
                if (result.status == 200) {
                    mSignView.signSuccess(result.data);
                } else {
                    mSignView.showToast(result.msg);
                }
            }
        };
        mSignView.showLoading();
        mSignModel.sign(user_id, read, mSignSubscriber);
    }

    /**
     * full_date is passed unchanged to SignModel.retroactive, and a 200 response goes to
     * reSignSuccess.
     */
    public void reSign(String full_date) {
        mReSignSubscriber = new Subscriber<BaseResult<RetroactiveBean>>() {
            @Override
            public void onCompleted() {
                mSignView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mSignView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<RetroactiveBean> result) {
                if (result.status == 200) {
                    mSignView.reSignSuccess(result.data);
                } else {
                    mSignView.showToast(result.msg);
                }
            }
        };
        mSignView.showLoading();
        mSignModel.retroactive(full_date, mReSignSubscriber);
    }


    /**
     * Takes no arguments; on success the view receives the whole pay way list in
     * getPayWayListSuccess.
     */
    public void getPayWayList() {
        mSubscriberPayWay = new Subscriber<BaseResult<List<PayWayBean>>>() {
            @Override
            public void onCompleted() {
                mSignView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mSignView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<List<PayWayBean>> result) {
                if (result.status == 200) {
                    mSignView.getPayWayListSuccess(result.data);
                } else {
                    mSignView.showToast(result.msg);
                }
            }
        };
        mSignView.showLoading();
        mSignModel.getPayWayList(mSubscriberPayWay);
    }

    /**
     * All four strings go to SignModel.pay as given. A 200 response reaches PaySuccess, which is a
     * different view method from the paySuccess used by checkOrder.
     */
    public void pay(String user_id, String amount_id, String subject, String pay_code) {
        mSubscriberPay = new Subscriber<BaseResult<PayBean>>() {
            @Override
            public void onCompleted() {
                mSignView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mSignView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<PayBean> result) {
                if (result.status == 200) {
                    mSignView.PaySuccess(result.data);
                } else {
                    mSignView.showToast(result.msg);
                }
            }
        };
        mSignView.showLoading();
        mSignModel.pay(user_id, amount_id, subject, pay_code, mSubscriberPay);
    }

    /**
     * Month data reaches the view through SignMonth on success.
     */
    public void getMonthData() {
        mSubscriberMonth = new Subscriber<BaseResult<SignMonthBean>>() {
            @Override
            public void onCompleted() {
                mSignView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mSignView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<SignMonthBean> result) {
                if (result.status == 200) {
                    mSignView.SignMonth(result.data);
                } else {
                    mSignView.showToast(result.msg);
                }
            }
        };
        mSignView.showLoading();
        mSignModel.getMonthData(mSubscriberMonth);
    }

    /**
     * Unlike the other requests, no loading indicator is shown or hidden and the subscriber is not
     * kept in a field, so completion or an error produces no change in the view.
     */
    public void checkOrder(String user_id,String order) {
        mSignModel.CheckOrderResign(user_id,order, new Subscriber<BaseResult<PayResultReSignBean>>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(BaseResult<PayResultReSignBean> baseResult) {
                // The result reaches paySuccess only on status 200. The stored order value is
                // still cleared and msg is toasted for every response that arrives through onNext,
                // success included. An error skips all of this and leaves the stored order as it
                // was.
                if(baseResult.status==200){
                    mSignView.paySuccess(baseResult.data);
                }
                // the pending order is cleared once it has been checked
                SharedPreferencesKit.putString(MyApplication.getInstence(),"order","");
                mSignView.showToast(baseResult.msg);
            }
        });
    }
}
