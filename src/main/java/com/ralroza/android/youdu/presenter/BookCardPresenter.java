/*
 * Loads a page of book cards: getData shows the loading state, passes the paging arguments and a
 * fresh subscriber to BookCardModel, and the subscriber routes the result back to BookCardView.
 */
package com.ralroza.android.youdu.presenter;

import com.ralroza.android.youdu.base.BasePresenter;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.BookCardBean;
import com.ralroza.android.youdu.model.BookCardModel;
import com.ralroza.android.youdu.view.BookCardView;

import java.util.List;

import rx.Subscriber;

public class BookCardPresenter extends BasePresenter {

    BookCardView mBookCardView;
    BookCardModel mBookCardModel;

    public BookCardPresenter(BookCardView bookCardView) {
        mBookCardView = bookCardView;
        mBookCardModel = new BookCardModel();
    }

    /**
     * Replaced by every getData call.
     */
    private Subscriber<BaseResult<List<BookCardBean>>> mDefultSubscriber;

    public void getData(String user_id, String prev_lastId, String page_size) {
        mDefultSubscriber = new Subscriber<BaseResult<List<BookCardBean>>>() {
            @Override
            public void onCompleted() {
                // Loading is hidden on both completion and error, so each showLoading is paired
                // with a hide; errors show no message.
                mBookCardView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mBookCardView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<List<BookCardBean>> result) {
                // Status 200 delivers data, 4016 calls getDataNull, and any other status toasts
                // result.msg.
                if (result.status == 200) {
                    mBookCardView.getDataSuccess(result.data);
                }else if(result.status == 4016){
                   mBookCardView.getDataNull();
                }else {
                    mBookCardView.showToast(result.msg);
                }


            }
        };
        // Shown before the request starts so a callback cannot hide it first.
        mBookCardView.showLoading();
        mBookCardModel.getCardList(user_id, prev_lastId, page_size, mDefultSubscriber);
    }
}
