/*
 * Builds the request parameters for book, book-source, ad and chapter-purchase calls, then passes
 * each API call and the caller's subscriber to SubscribeUtil.subscribe. Every method follows the
 * same steps: create an ApiParam, add the named keys, hand getParams() to the matching method of
 * RetrofitUtil.getApiService(), then subscribe. The class keeps no fields, so the methods can be
 * called in any order. Each returns void, so the caller learns the outcome only through the
 * Subscriber it passes in.
 */
package com.ralroza.android.youdu.model;

import com.ralroza.android.youdu.api.ApiParam;
import com.ralroza.android.youdu.api.RetrofitUtil;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.AdBean;
import com.ralroza.android.youdu.bean.BookBean;
import com.ralroza.android.youdu.bean.BookSourceBean;
import com.ralroza.android.youdu.bean.BuyBean;
import com.ralroza.android.youdu.utils.SubscribeUtil;

import java.util.List;

import rx.Subscriber;

public class ReadModel extends CommomModel {

    /**
     * Both ids are sent under book_id and book_source_id exactly as given; the reply is typed as a
     * list of BookBean.
     */
    public void getBookList(String bookId, String bookSourceId, Subscriber<BaseResult<List<BookBean>>> mSubscriber){
        ApiParam apiParam = ApiParam.create();
        apiParam.addParam("book_id",bookId);
        apiParam.addParam("book_source_id",bookSourceId);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getBookList(apiParam.getParams()), mSubscriber);
    }

    /**
     * Only book_id is sent, and the reply is typed as a list of BookSourceBean, whose ids are the
     * kind of value getBookList and the purchase calls take as bookSourceId.
     */
    public void getBookSourceList(String bookId, Subscriber<BaseResult<List<BookSourceBean>>> mSubscriberBookList){
        ApiParam apiParam = ApiParam.create();
        apiParam.addParam("book_id",bookId);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getBookSourceList(apiParam.getParams()), mSubscriberBookList);
    }

    /**
     * No keys are added, so the request carries only what ApiParam.create() and getParams() supply
     * on their own.
     */
    public void getAd(Subscriber<BaseResult<List<AdBean>>> mSubscriberAd){
        ApiParam apiParam = ApiParam.create();
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getAdList(apiParam.getParams()), mSubscriberAd);
    }

    /**
     * Sends user_id, book_id and book_source_id, the same three keys that open getBuy; the reply
     * is typed as a plain list of Integer values.
     */
    public void getBuyList(String userId, String bookId, String bookSourceId, Subscriber<BaseResult<List<Integer>>> mSubscriberBuyList){
        ApiParam apiParam = ApiParam.create();
        apiParam.addParam("user_id",userId);
        apiParam.addParam("book_id",bookId);
        apiParam.addParam("book_source_id",bookSourceId);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getBuyList(apiParam.getParams()), mSubscriberBuyList);
    }

    /**
     * The request adds the chapter fields to the three ids: ctype goes out as chapter_type and num
     * as chapter_num, and type is the one key that getNoMoneyBuy does not send.
     */
    public void getBuy(String userId, String bookId, String bookSourceId, String chapterId, String ctype, String num, String type, Subscriber<BaseResult<BuyBean>> mSubscriberBuy){
        ApiParam apiParam = ApiParam.create();
        apiParam.addParam("user_id",userId);
        apiParam.addParam("book_id",bookId);
        apiParam.addParam("book_source_id",bookSourceId);
        apiParam.addParam("chapter_id",chapterId);
        apiParam.addParam("chapter_type",ctype);
        apiParam.addParam("chapter_num",num);
        apiParam.addParam("type",type);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getBuy(apiParam.getParams()), mSubscriberBuy);
    }

    /**
     * Sends the same six keys as getBuy but no type key; the subscriber takes a raw BaseResult, so
     * no payload type is checked at compile time.
     */
    public void getNoMoneyBuy(String userId, String bookId, String bookSourceId, String chapterId, String ctype, String num, Subscriber<BaseResult> mSubscriberNoMoneyBuy){
        ApiParam apiParam = ApiParam.create();
        apiParam.addParam("user_id",userId);
        apiParam.addParam("book_id",bookId);
        apiParam.addParam("book_source_id",bookSourceId);
        apiParam.addParam("chapter_id",chapterId);
        apiParam.addParam("chapter_type",ctype);
        apiParam.addParam("chapter_num",num);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getNoMoneyBuy(apiParam.getParams()), mSubscriberNoMoneyBuy);
    }

}
