/*
 * Drives the chapter-purchase screen: each public method builds a new RxJava Subscriber, keeps it
 * in a field, shows the view's loading indicator and passes the subscriber to a SelectBuyModel
 * that performs the request. Every subscriber hides loading on completion or error, and its onNext
 * checks the server status, forwarding data to the SelectBuyView when it is 200 and otherwise
 * showing the server message. A successful paid purchase in getBuy also calls getBuyList, so the
 * bought-chapter list is reloaded after each purchase.
 */
package com.ralroza.android.youdu.presenter;

import com.ralroza.android.youdu.base.BasePresenter;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.BuyBean;
import com.ralroza.android.youdu.bean.DiscountBean;
import com.ralroza.android.youdu.model.SelectBuyModel;
import com.ralroza.android.youdu.read.SelectBuyView;

import java.util.List;

import rx.Subscriber;

public class SelectBuyPresenter extends BasePresenter {
    private SelectBuyView mSelectBuyView;
    private SelectBuyModel mSelectBuyModel;
    /**
     * Each of these fields holds only the subscriber from the latest call of its method; a new
     * call replaces the reference.
     */
    private Subscriber<BaseResult<List<DiscountBean>>> mSubscriberDiscount;
    private Subscriber<BaseResult<BuyBean>> mSubscriberBuy;
    private Subscriber<BaseResult> mSubscriberNoMoneyBuy;
    private Subscriber<BaseResult<List<Integer>>> mSubscriberBuyList;

    public SelectBuyPresenter(SelectBuyView mSelectBuyView) {
        this.mSelectBuyView = mSelectBuyView;
        mSelectBuyModel = new SelectBuyModel();
    }

    public void getDiscount() {
        mSubscriberDiscount = new Subscriber<BaseResult<List<DiscountBean>>>() {
            @Override
            public void onCompleted() {
                mSelectBuyView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Errors only hide the loading indicator; no message reaches the view.
                mSelectBuyView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<List<DiscountBean>> result) {
                if (result.status == 200) {
                    mSelectBuyView.getDiscountSuccess(result.data);
                } else {
                    // Any status other than 200 shows the server's msg text instead of calling
                    // getDiscountSuccess.
                    mSelectBuyView.showToast(result.msg);
                }
            }

        };
        mSelectBuyView.showLoading();
        mSelectBuyModel.getDiscount(mSubscriberDiscount);
    }

    public void getBuyList(String user_id,String bookId,String bookSourceId) {
        mSubscriberBuyList = new Subscriber<BaseResult<List<Integer>>>() {
            @Override
            public void onCompleted() {
                mSelectBuyView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mSelectBuyView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<List<Integer>> Result) {
                if (Result.status == 200) {
                    // The data is a list of Integer values handed unchanged to the view.
                    mSelectBuyView.getBuyListSuccess(Result.data);
                } else {
                    mSelectBuyView.showToast(Result.msg);
                }
            }

        };
        mSelectBuyView.showLoading();
        // The three ids are passed through in the same order; getBuy reuses this method with its
        // own ids after a purchase.
        mSelectBuyModel.getBuyList(user_id,bookId,bookSourceId,mSubscriberBuyList);
    }

    public void getBuy(String user_id, String bookId, String bookSourceId,String chapter_id,String chapter_type,String chapter_num,String type) {
        mSubscriberBuy = new Subscriber<BaseResult<BuyBean>>() {
            @Override
            public void onCompleted() {
                mSelectBuyView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mSelectBuyView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<BuyBean> Result) {
                if (Result.status == 200) {
                    // refresh the list of bought chapters after a successful purchase
                    getBuyList(user_id,bookId,bookSourceId);
                    mSelectBuyView.getBuySuccess(Result.data);
                }
                // This runs for every status, so a successful purchase also shows the server's
                // message after getBuySuccess.
                mSelectBuyView.showToast(Result.msg);
            }

        };
        mSelectBuyView.showLoading();
        // All seven strings go to the model in parameter order, followed by the subscriber.
        mSelectBuyModel.getBuy(user_id,bookId,bookSourceId,chapter_id,chapter_type,chapter_num,type,mSubscriberBuy);
    }

    public void getNoMoneyBuy(String user_id, String bookId, String bookSourceId,String chapter_id,String chapter_type,String chapter_num) {
        mSubscriberNoMoneyBuy = new Subscriber<BaseResult>() {
            @Override
            public void onCompleted() {
                mSelectBuyView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mSelectBuyView.hideLoading();
            }

            @Override
            public void onNext(BaseResult Result) {
                // A status of 200 produces no call to the view; only other statuses reach it, as a
                // toast.
                if (Result.status == 200) {
                } else {
                    mSelectBuyView.showToast(Result.msg);
                }
            }

        };
        mSelectBuyView.showLoading();
        mSelectBuyModel.getNoMoneyBuy(user_id,bookId,bookSourceId,chapter_id,chapter_type,chapter_num,mSubscriberNoMoneyBuy);
    }

}
