/*
 * Drives the reading screen's network requests. Each public method builds a new RxJava Subscriber,
 * shows the view's loading indicator, and passes the request parameters plus that subscriber to
 * ReadModel. Responses arrive as BaseResult. A status of 200 forwards the data to the matching
 * ReadView success callback, and any other status shows the server's msg as a toast. Loading is
 * hidden in onCompleted and onError, never in onNext. A successful chapter purchase chains into
 * getBuyList, so the purchased-chapter list is fetched again after buying.
 */
package com.ralroza.android.youdu.presenter;

import com.ralroza.android.youdu.base.BasePresenter;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.AdBean;
import com.ralroza.android.youdu.bean.BookBean;
import com.ralroza.android.youdu.bean.BookSourceBean;
import com.ralroza.android.youdu.bean.BuyBean;
import com.ralroza.android.youdu.bean.ShareResultBean;
import com.ralroza.android.youdu.model.ReadModel;
import com.ralroza.android.youdu.read.ReadView;

import java.util.List;

import rx.Subscriber;

public class ReadPresenter extends BasePresenter {
    /**
     * Both collaborators are set in the constructor and read by every subscriber callback below.
     */
    ReadModel mReadModel;
    ReadView mReadView;
    /**
     * There is one subscriber field per request kind. Each call to the matching method overwrites
     * the field with a fresh Subscriber, because an RxJava Subscriber is used for a single
     * subscription.
     */
    private Subscriber<BaseResult<List<BookSourceBean>>> mSubscriberBookSourceList;
    private Subscriber<BaseResult<List<BookBean>>> mSubscriberBookList;
    private Subscriber<BaseResult<ShareResultBean>> mShareSubscriber;
    private Subscriber<BaseResult<List<AdBean>>> mSubscriberAd;
    private Subscriber<BaseResult<List<Integer>>> mSubscriberBuyList;
    private Subscriber<BaseResult<BuyBean>> mSubscriberBuy;
    private Subscriber<BaseResult> mSubscriberNoMoneyBuy;

    public ReadPresenter(ReadView readView) {
        mReadView = readView;
        // The model is created here rather than passed in, so each presenter has its own ReadModel
        // instance.
        mReadModel = new ReadModel();
    }

    public void getBookList(String book_id, String source_book_id) {
        mSubscriberBookList = new Subscriber<BaseResult<List<BookBean>>>() {
            @Override
            public void onCompleted() {
                mReadView.hideLoading();
            }

            // Errors only dismiss the loading indicator. The Throwable is dropped and the view
            // receives no message.
            @Override
            public void onError(Throwable e) {
                mReadView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<List<BookBean>> baseResult) {
                if (baseResult.status == 200) {
                    mReadView.getBookListSuccess(baseResult.data);
                } else {
                    mReadView.showToast(baseResult.msg);
                }
            }
        };
        // Loading is shown before subscribing. If the model completes synchronously inside the
        // call, onCompleted then still hides it afterwards.
        mReadView.showLoading();
        mReadModel.getBookList(book_id, source_book_id, mSubscriberBookList);
    }

    public void getBookSourceList(String book_id) {
        mSubscriberBookSourceList = new Subscriber<BaseResult<List<BookSourceBean>>>() {
            @Override
            public void onCompleted() {
                mReadView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mReadView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<List<BookSourceBean>> Result) {
                if (Result.status == 200) {
                    mReadView.getBookSourceListSuccess(Result.data);
                } else {
                    mReadView.showToast(Result.msg);
                }
            }
        };
        mReadView.showLoading();
        mReadModel.getBookSourceList(book_id, mSubscriberBookSourceList);
    }


    /**
     * share_type is captured by the anonymous subscriber and handed back to shareSuccess, so the
     * view learns which share type the result belongs to.
     */
    public void share(String user_id, String share_type) {
        mShareSubscriber = new Subscriber<BaseResult<ShareResultBean>>() {
            @Override
            public void onCompleted() {
                mReadView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mReadView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<ShareResultBean> Result) {
                if (Result.status == 200) {
                    mReadView.shareSuccess(share_type, Result.data);
                } else {
                    mReadView.showToast(Result.msg);
                }
            }
        };
        mReadView.showLoading();
        mReadModel.share(user_id, share_type, mShareSubscriber);
    }


    /**
     * Takes no parameters, so every call issues the same ad request through the model.
     */
    public void getAd() {
        mSubscriberAd = new Subscriber<BaseResult<List<AdBean>>>() {
            @Override
            public void onCompleted() {
                mReadView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mReadView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<List<AdBean>> Result) {
                if (Result.status == 200) {
                    mReadView.getAdSuccess(Result.data);
                } else {
                    mReadView.showToast(Result.msg);
                }
            }
        };
        mReadView.showLoading();
        mReadModel.getAd(mSubscriberAd);
    }

    /**
     * Fetches the purchased entries as plain Integers for one user, book and source book. getBuy
     * also calls this after a successful purchase.
     */
    public void getBuyList(String user_id, String book_id, String source_book_id) {
        mSubscriberBuyList = new Subscriber<BaseResult<List<Integer>>>() {
            @Override
            public void onCompleted() {
                mReadView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mReadView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<List<Integer>> Result) {
                if (Result.status == 200) {
                    mReadView.getBuyListSuccess(Result.data);
                } else {
                    mReadView.showToast(Result.msg);
                }
            }
        };
        mReadView.showLoading();
        mReadModel.getBuyList(user_id, book_id, source_book_id, mSubscriberBuyList);
    }

    /**
     * All seven strings are forwarded to the model in the same order. They are also captured by
     * the subscriber so that onNext can reuse three of them.
     */
    public void getBuy(String user_id, String book_id, String source_book_id, String chapter_id, String chapter_type,
                       String chapter_num, String type) {
        mSubscriberBuy = new Subscriber<BaseResult<BuyBean>>() {
            @Override
            public void onCompleted() {
                mReadView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mReadView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<BuyBean> Result) {
                if (Result.status == 200) {
                    // On success, a new getBuyList request with the same user, book and source ids
                    // starts first, and shows the loading indicator again. getBuySuccess then runs
                    // with this purchase's data.
                    getBuyList(user_id, book_id, source_book_id);
                    mReadView.getBuySuccess(Result.data);
                } else {
                    mReadView.showToast(Result.msg);
                }
            }
        };
        mReadView.showLoading();
        mReadModel.getBuy(user_id, book_id, source_book_id, chapter_id, chapter_type, chapter_num, type, mSubscriberBuy);
    }

    /**
     * Uses a raw BaseResult, so no typed data is delivered. Of the possible outcomes, only a
     * non-200 status reaches the view, as a toast.
     */
    public void getNoMoneyBuy(String user_id, String book_id, String source_book_id, String chapter_id, String chapter_type,
                              String chapter_num) {
        // Each call replaces the stored subscriber, as in the other request methods.
        mSubscriberNoMoneyBuy = new Subscriber<BaseResult>() {
            @Override
            public void onCompleted() {
                mReadView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mReadView.hideLoading();
            }

            @Override
            public void onNext(BaseResult Result) {
                if (Result.status == 200) {
                } else {
                    mReadView.showToast(Result.msg);
                }
            }
        };
        mReadView.showLoading();
        mReadModel.getNoMoneyBuy(user_id, book_id, source_book_id, chapter_id, chapter_type, chapter_num, mSubscriberNoMoneyBuy);
    }
}
