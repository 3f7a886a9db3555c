/*
 * Fetches shelf data and sign state for the bookshelf screen. Each method builds a fresh ApiParam,
 * adds its string fields, and passes the matching ApiService call with the caller's Subscriber to
 * SubscribeUtil.subscribe. The class keeps no state between calls, so the methods may be called in
 * any order. The default shelf is keyed only by type, while the user shelf uses user and book ids.
 */
package com.ralroza.android.youdu.model;

import com.ralroza.android.youdu.api.ApiParam;
import com.ralroza.android.youdu.api.RetrofitUtil;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.BookShelfBean;
import com.ralroza.android.youdu.bean.SignStatusBean;
import com.ralroza.android.youdu.utils.SubscribeUtil;

import java.util.List;

import rx.Subscriber;

/**
 * 书架页面数据获取
 */
public class BookshelfModel {

    /**
     * The class has no fields, so one instance can serve every request.
     */
    public BookshelfModel() {

    }

    /**
     * 获取默认书架数据
     *
     * @param type 加载类型
     */
    public void getDefultBookData(String type, Subscriber<BaseResult<List<BookShelfBean>>> mSubscriber) {
        ApiParam param = ApiParam.create();
        param.addParam("type", type);
        // Both shelf methods deliver BaseResult<List<BookShelfBean>>, so either result can go
        // through the same handling.
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getDefultBookShelf(param.getParams()), mSubscriber);
    }

    /**
     * 获取用户书架数据  推荐不动的 、主题推荐
     *
     * @param userId
     * @param bookId
     * @param mUserSubscriberBookShelfBean
     */
    public void getUserBookData(String userId, String bookId, Subscriber<BaseResult<List<BookShelfBean>>> mUserSubscriberBookShelfBean) {
        ApiParam param = ApiParam.create();
        param.addParam("user_id", userId);
        param.addParam("book_id", bookId);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getUserBookShelf(param.getParams()), mUserSubscriberBookShelfBean);
    }

    /**
     * 删除书架上的书
     *
     * @param uesrId
     * @param bookid
     * @param mSubscriberBookDelete
     */
    public void deleteBook(String uesrId, String bookid, Subscriber<BaseResult> mSubscriberBookDelete) {
        ApiParam param = ApiParam.create();
        param.addParam("user_id", uesrId);
        param.addParam("book_id", bookid);
        // deleteBook's Subscriber is typed to a bare BaseResult, with no list or bean payload.
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().deleteBook(param.getParams()), mSubscriberBookDelete);
    }

    /**
     * 签到状态
     *
     * @param user_id
     * @param mSubscriberSign
     */
    public void getSignData(String user_id, Subscriber<BaseResult<SignStatusBean>> mSubscriberSign) {
        // Only user_id is sent, and the reply is typed as a SignStatusBean.
        ApiParam param = ApiParam.create();
        param.addParam("user_id", user_id);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().signStatus(param.getParams()), mSubscriberSign);
    }

}
