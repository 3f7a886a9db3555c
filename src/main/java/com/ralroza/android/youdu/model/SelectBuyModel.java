/*
 * Requests purchase discounts, a user's bought-chapter list and chapter purchases, always by
 * filling an ApiParam and passing its map through SubscribeUtil. Its getBuyList, getBuy and
 * getNoMoneyBuy send the same keys to the same service methods as ReadModel's methods of those
 * names. A change to one class's keys therefore has to be matched in the other.
 */
package com.ralroza.android.youdu.model;

import com.ralroza.android.youdu.api.ApiParam;
import com.ralroza.android.youdu.api.RetrofitUtil;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.BuyBean;
import com.ralroza.android.youdu.bean.DiscountBean;
import com.ralroza.android.youdu.utils.SubscribeUtil;

import java.util.List;

import rx.Subscriber;

public class SelectBuyModel extends CommomModel {
    /**
     * No keys are added; the reply is typed as a list of DiscountBean.
     */
    public void getDiscount(Subscriber<BaseResult<List<DiscountBean>>> mSubscriberDiscount){
        ApiParam apiParam = ApiParam.create();
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getDiscount(apiParam.getParams()), mSubscriberDiscount);
    }

    /**
     * Sends user_id, book_id and book_source_id; the reply is typed as a list of Integer values.
     */
    public void getBuyList(String userId, String bookId, String bookSourceId, Subscriber<BaseResult<List<Integer>>> mSubscriberBuyList){
        ApiParam apiParam = ApiParam.create();
        apiParam.addParam("user_id",userId);
        apiParam.addParam("book_id",bookId);
        apiParam.addParam("book_source_id",bookSourceId);
        SubscribeUtil.subscribe(RetrofitUtil.getApiService().getBuyList(apiParam.getParams()), mSubscriberBuyList);
    }

    /**
     * ctype and num are sent as chapter_type and chapter_num, and type is sent only here, not by
     * getNoMoneyBuy.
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
     * Omits the type key that getBuy sends, and takes a raw BaseResult subscriber, so the reply's
     * payload type is unchecked.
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
