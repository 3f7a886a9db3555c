/*
 * Loads and edits the bookshelf and fetches sign-in status for a BookshelfView. Each method
 * follows the same pattern: create a fresh Subscriber, call showLoading, then hand the request and
 * subscriber to BookshelfModel. RxJava delivers either onCompleted or onError, and both hide
 * loading. onNext maps the BaseResult status onto view calls. For the two shelf loads, every
 * failure path ends in noData, so the view is never left without a final state.
 */
package com.ralroza.android.youdu.presenter;

import com.ralroza.android.youdu.base.BasePresenter;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.BookShelfBean;
import com.ralroza.android.youdu.bean.SignStatusBean;
import com.ralroza.android.youdu.model.BookshelfModel;
import com.ralroza.android.youdu.view.BookshelfView;

import java.util.List;

import rx.Subscriber;

public class BookshelfPresenter extends BasePresenter {

    private BookshelfView mBookshelfView;
    private BookshelfModel mBookshelfModel;

    public BookshelfPresenter(BookshelfView bookshelfView) {
        mBookshelfView = bookshelfView;
        mBookshelfModel = new BookshelfModel();
    }

    /**
     * Default and user shelf loads keep separate subscriber fields, so starting one does not
     * replace the other's reference.
     */
    private Subscriber<BaseResult<List<BookShelfBean>>> mDefultSubscriberBookShelfBean;
    private Subscriber<BaseResult<List<BookShelfBean>>> mUserSubscriberBookShelfBean;

    /**
     * 获取书架【默认】数据
     */
    public void getDefultBookData(String type) {
        // Builds the subscriber for the default shelf request selected by type.
        mDefultSubscriberBookShelfBean = new Subscriber<BaseResult<List<BookShelfBean>>>() {
            @Override
            public void onCompleted() {
                mBookshelfView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mBookshelfView.hideLoading();
                mBookshelfView.noData();
            }

            @Override
            public void onNext(BaseResult<List<BookShelfBean>> mBookShelfBeans) {
                // A status of 200 with an empty list gives noData, and 200 with three items gives
                // getDataSuccess with those three. A non-200 status toasts msg and then calls
                // noData.
                if (mBookShelfBeans.status == 200) {
                    if (mBookShelfBeans.data.size() == 0) {
                        mBookshelfView.noData();
                    } else {
                        mBookshelfView.getDataSuccess(mBookShelfBeans.data);
                    }
                } else {
                    mBookshelfView.showToast(mBookShelfBeans.msg);
                    mBookshelfView.noData();
                }
            }
        };
        mBookshelfView.showLoading();
        mBookshelfModel.getDefultBookData(type, mDefultSubscriberBookShelfBean);
    }

    /**
     * 获取用户书架数据
     */
    public void getUserBookData(String userId, String bookId) {
        // Handled exactly like the default load, but the list comes from getUserBookData with the
        // given user and book ids.
        mUserSubscriberBookShelfBean = new Subscriber<BaseResult<List<BookShelfBean>>>() {
            @Override
            public void onCompleted() {
                mBookshelfView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mBookshelfView.hideLoading();
                mBookshelfView.noData();
            }

            @Override
            public void onNext(BaseResult<List<BookShelfBean>> mBookShelfBeans) {
                if (mBookShelfBeans.status == 200) {
                    if (mBookShelfBeans.data.size() == 0) {
                        mBookshelfView.noData();
                    } else {
                        mBookshelfView.getDataSuccess(mBookShelfBeans.data);
                    }
                } else {
                    mBookshelfView.showToast(mBookShelfBeans.msg);
                    mBookshelfView.noData();
                }
            }
        };
        mBookshelfView.showLoading();
        mBookshelfModel.getUserBookData(userId, bookId, mUserSubscriberBookShelfBean);
    }

    //删除书籍
    private Subscriber<BaseResult> mSubscriberBookDelete;

    //删除书籍
    public void deleteBook(String uesrId, String bookid) {
        // onError only hides loading here. It shows no toast and makes no noData call.
        mSubscriberBookDelete = new Subscriber<BaseResult>() {
            @Override
            public void onCompleted() {
                mBookshelfView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mBookshelfView.hideLoading();
            }

            @Override
            public void onNext(BaseResult result) {
                // A successful delete makes no view callback at all. Only a non-200 status
                // surfaces, as a toast of the server message.
                if (result.status != 200) {
                    mBookshelfView.showToast(result.msg);
                }
            }
        };
        mBookshelfView.showLoading();
        mBookshelfModel.deleteBook(uesrId, bookid, mSubscriberBookDelete);
    }

    private Subscriber<BaseResult<SignStatusBean>> mSubscriberSign;

    public void getSignData(String user_id) {
        // The sign status subscriber passes result.data to signData on 200 and toasts msg
        // otherwise.
        mSubscriberSign = new Subscriber<BaseResult<SignStatusBean>>() {
            @Override
            public void onCompleted() {
                mBookshelfView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mBookshelfView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<SignStatusBean> result) {
                if (result.status == 200) {
                    mBookshelfView.signData(result.data);
                } else {
                    mBookshelfView.showToast(result.msg);
                }


            }
        };
        mBookshelfView.showLoading();
        mBookshelfModel.getSignData(user_id, mSubscriberSign);
    }
}
