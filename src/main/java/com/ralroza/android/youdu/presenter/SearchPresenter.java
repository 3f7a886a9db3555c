/*
 * Fetches the hot list for the search screen through SearchModel and reports it to SearchView.
 * Loading is shown before the request and hidden on completion or error. A status of 200 delivers
 * the list, and any other status toasts the server message.
 */
package com.ralroza.android.youdu.presenter;

import com.ralroza.android.youdu.base.BasePresenter;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.HotBean;
import com.ralroza.android.youdu.model.SearchModel;
import com.ralroza.android.youdu.view.SearchView;

import java.util.List;

import rx.Subscriber;

public class SearchPresenter extends BasePresenter {
    SearchModel mSearchModel;
    SearchView mSearchView;
    /**
     * Holds the subscriber for getHot's request. Each call to getHot replaces it.
     */
    private Subscriber<BaseResult<List<HotBean>>> mSubscriberSearch;

    public SearchPresenter(SearchView searchView) {
        mSearchView = searchView;
        mSearchModel = new SearchModel();
    }


    /**
     * Takes no parameters, so repeated calls issue identical requests, each with its own loading
     * cycle.
     */
    public void getHot() {
        mSubscriberSearch = new Subscriber<BaseResult<List<HotBean>>>() {
            @Override
            public void onCompleted() {
                mSearchView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mSearchView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<List<HotBean>> baseResult) {
                if (baseResult.status == 200) {
                    mSearchView.getHotSuccess(baseResult.data);

                } else {
                    mSearchView.showToast(baseResult.msg);
                }
            }
        };
        mSearchView.showLoading();
        mSearchModel.getHot(mSubscriberSearch);
    }

}
