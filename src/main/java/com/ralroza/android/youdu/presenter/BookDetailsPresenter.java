/*
 * Drives the book details screen's share and add-to-shelf requests. Each public method builds a
 * new RxJava Subscriber, shows the view's loading state and passes the arguments plus the
 * subscriber to BookDetailsModel. The subscriber hides loading on either terminal event and treats
 * status 200 as success. A successful add also posts an EventAddBoook on the default EventBus.
 */
package com.ralroza.android.youdu.presenter;

import com.ralroza.android.youdu.base.BasePresenter;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.ShareResultBean;
import com.ralroza.android.youdu.event.EventAddBoook;
import com.ralroza.android.youdu.model.BookDetailsModel;
import com.ralroza.android.youdu.view.BookDetailsView;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class BookDetailsPresenter extends BasePresenter {

    BookDetailsView mBookDetailsView;
    BookDetailsModel mBookDetailsModel;

    public BookDetailsPresenter(BookDetailsView bookDetailsView) {
        mBookDetailsView = bookDetailsView;
        mBookDetailsModel = new BookDetailsModel();
    }

    /**
     * Replaced by a new subscriber on every share call.
     */
    private Subscriber<BaseResult<ShareResultBean>> mShareSubscriber;

    public void share(String user_id, final String share_type) {
        mShareSubscriber = new Subscriber<BaseResult<ShareResultBean>>() {
            @Override
            public void onCompleted() {
                mBookDetailsView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mBookDetailsView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<ShareResultBean> result) {
                // share_type is captured from the call so the view can tell which share the
                // returned data belongs to; any status other than 200 shows the server's msg
                // instead.
                if (result.status == 200) {
                    mBookDetailsView.shareSuccess(share_type, result.data);
                } else {
                    mBookDetailsView.showToast(result.msg);
                }


            }
        };
        mBookDetailsView.showLoading();
        mBookDetailsModel.share(user_id, share_type, mShareSubscriber);
    }

    private Subscriber<BaseResult> mSubscriberBookAdd;

    /**
     * needShow gates only the network-error and success toasts; a non-200 reply still toasts
     * result.msg, so needShow false with status 500 shows the server message.
     */
    public void addBook(String user_id, String book_id, String chapter_id, final boolean needShow) {
        mSubscriberBookAdd = new Subscriber<BaseResult>() {
            @Override
            public void onCompleted() {
                mBookDetailsView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mBookDetailsView.hideLoading();
                if (needShow) {
                    mBookDetailsView.showToast("网络异常，请稍后重试");
                }
            }

            @Override
            public void onNext(BaseResult result) {
                if (result.status == 200) {
                    // Posted before, and regardless of, the needShow toast, so listeners hear of
                    // the add even on a silent call.
                    EventBus.getDefault().post(new EventAddBoook());
                    if (needShow) {
                        mBookDetailsView.showToast("已添加到书架");
                    }
                } else {
                    mBookDetailsView.showToast(result.msg);
                }
            }
        };
        mBookDetailsView.showLoading();
        mBookDetailsModel.addBook(user_id, book_id, chapter_id, mSubscriberBookAdd);
    }

}
