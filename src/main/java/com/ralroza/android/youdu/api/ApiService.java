/*
 * Declares the book-store HTTP API for Retrofit. Each method posts to a path relative to the base
 * URL set in RetrofitUtil and returns an RxJava Observable of the JSON body, which Gson parses
 * into BaseResult. All methods but upLoadImage send ApiParam.getParams as URL-encoded form fields;
 * upLoadImage sends getRequestBodyParams plus one image part as multipart. The image part's name
 * string closes the name quote and appends a filename, so its Content-Disposition reads
 * name="file"; filename="avatar.png". Calling a method only builds the Observable: the request
 * goes out when it is subscribed to, and again on each further subscription.
 */
package com.ralroza.android.youdu.api;

import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.ActiveBean;
import com.ralroza.android.youdu.bean.AdBean;
import com.ralroza.android.youdu.bean.AdvertisementBean;
import com.ralroza.android.youdu.bean.BookBean;
import com.ralroza.android.youdu.bean.BookCardBean;
import com.ralroza.android.youdu.bean.BookShelfBean;
import com.ralroza.android.youdu.bean.BookSourceBean;
import com.ralroza.android.youdu.bean.BuyBean;
import com.ralroza.android.youdu.bean.ChongZhiBean;
import com.ralroza.android.youdu.bean.DetailsOfConsumptionBean;
import com.ralroza.android.youdu.bean.DiscountBean;
import com.ralroza.android.youdu.bean.HotBean;
import com.ralroza.android.youdu.bean.LoginBean;
import com.ralroza.android.youdu.bean.Money;
import com.ralroza.android.youdu.bean.OnlineConfigBean;
import com.ralroza.android.youdu.bean.PayBean;
import com.ralroza.android.youdu.bean.PayResultReSignBean;
import com.ralroza.android.youdu.bean.PayShowBean;
import com.ralroza.android.youdu.bean.PayWayBean;
import com.ralroza.android.youdu.bean.ResultBean;
import com.ralroza.android.youdu.bean.RetroactiveBean;
import com.ralroza.android.youdu.bean.ShareResultBean;
import com.ralroza.android.youdu.bean.ShubiBean;
import com.ralroza.android.youdu.bean.SignBean;
import com.ralroza.android.youdu.bean.SignCenterBean;
import com.ralroza.android.youdu.bean.SignMonthBean;
import com.ralroza.android.youdu.bean.SignStatusBean;
import com.ralroza.android.youdu.bean.UploadImageBean;
import com.ralroza.android.youdu.bean.UserInfo;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import rx.Observable;

/**
 * 书城接口: 除 upLoadImage 外都是表单 POST 到 api_root + 方法名
 */
public interface ApiService {
    /**
     * The data object carries the device_id that ActiveBean exposes.
     */
    @FormUrlEncoded
    @POST("active")
    Observable<BaseResult<ActiveBean>> active(@FieldMap Map<String, String> params);

    /**
     * Raw BaseResult: Gson has no type for data, so any data present is parsed into generic maps
     * or lists, and only status and msg are typed.
     */
    @FormUrlEncoded
    @POST("addBook")
    Observable<BaseResult> addBook(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("checkOrder")
    Observable<BaseResult> checkOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("checkOrderResign")
    Observable<BaseResult<PayResultReSignBean>> checkOrderResign(@FieldMap Map<String, String> params);

    /**
     * Raw result like addBook, so callers can check status but get no typed data.
     */
    @FormUrlEncoded
    @POST("deleteBook")
    Observable<BaseResult> deleteBook(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("feedBack")
    Observable<BaseResult> feedBack(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getAdList")
    Observable<BaseResult<List<AdBean>>> getAdList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getAdvertisement")
    Observable<BaseResult<AdvertisementBean>> getAdvertisement(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getBookList")
    Observable<BaseResult<List<BookBean>>> getBookList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getBookSourceList")
    Observable<BaseResult<List<BookSourceBean>>> getBookSourceList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getBuy")
    Observable<BaseResult<BuyBean>> getBuy(@FieldMap Map<String, String> params);

    /**
     * data is parsed as a plain list of integers.
     */
    @FormUrlEncoded
    @POST("getBuyList")
    Observable<BaseResult<List<Integer>>> getBuyList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCardList")
    Observable<BaseResult<List<BookCardBean>>> getCardList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getChongzhiList")
    Observable<BaseResult<List<ChongZhiBean>>> getChongzhiList(@FieldMap Map<String, String> params);

    /**
     * Also a raw result; only status and msg are typed.
     */
    @FormUrlEncoded
    @POST("getCode")
    Observable<BaseResult> getCode(@FieldMap Map<String, String> params);

    /**
     * Has the same response type as getUserBookShelf, a list of BookShelfBean.
     */
    @FormUrlEncoded
    @POST("getDefultBookShelf")
    Observable<BaseResult<List<BookShelfBean>>> getDefultBookShelf(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getDetailsOfConsumptionList")
    Observable<BaseResult<List<DetailsOfConsumptionBean>>> getDetailsOfConsumptionList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getDiscount")
    Observable<BaseResult<List<DiscountBean>>> getDiscount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getHotBook")
    Observable<BaseResult<List<HotBean>>> getHotBook(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getMoney")
    Observable<BaseResult<Money>> getMoney(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getMonthData")
    Observable<BaseResult<SignMonthBean>> getMonthData(@FieldMap Map<String, String> params);

    /**
     * Raw result, the same as checkOrder.
     */
    @FormUrlEncoded
    @POST("getNoMoneyBuy")
    Observable<BaseResult> getNoMoneyBuy(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getOnlineConfig")
    Observable<BaseResult<OnlineConfigBean>> getOnlineConfig(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getPayWayList")
    Observable<BaseResult<List<PayWayBean>>> getPayWayList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getRechargeShowList")
    Observable<BaseResult<List<PayShowBean>>> getRechargeShowList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getShubiList")
    Observable<BaseResult<List<ShubiBean>>> getShubiList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getSignData")
    Observable<BaseResult<SignCenterBean>> getSignData(@FieldMap Map<String, String> params);

    /**
     * Shares its BookShelfBean list type with getDefultBookShelf.
     */
    @FormUrlEncoded
    @POST("getUserBookShelf")
    Observable<BaseResult<List<BookShelfBean>>> getUserBookShelf(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUserInfo")
    Observable<BaseResult<UserInfo>> getUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("login")
    Observable<BaseResult<LoginBean>> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("pay")
    Observable<BaseResult<PayBean>> pay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("retroactive")
    Observable<BaseResult<RetroactiveBean>> retroactive(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("searchBook")
    Observable<BaseResult<ResultBean>> searchBook(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("share")
    Observable<BaseResult<ShareResultBean>> share(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sign")
    Observable<BaseResult<SignBean>> sign(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("signStatus")
    Observable<BaseResult<SignStatusBean>> signStatus(@FieldMap Map<String, String> params);

    /** 上传头像: 文本参数 + 名为 file 的图片 */
    @Multipart
    @POST("upLoadImage")
    Observable<BaseResult<UploadImageBean>> upLoadImage(@PartMap Map<String, RequestBody> params,
                                                        @Part("file\"; filename=\"avatar.png") RequestBody file);
}
