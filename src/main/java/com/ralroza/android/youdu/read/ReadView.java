/*
 * Callbacks that a reading screen implements to receive results: book source and book lists, ads,
 * purchase and share results, and the list of bought chapters. It also has commands to show or
 * hide the ad and the buy popup. It extends BaseView, so implementers also supply that interface's
 * methods.
 */
package com.ralroza.android.youdu.read;

import com.ralroza.android.youdu.base.BaseView;
import com.ralroza.android.youdu.bean.AdBean;
import com.ralroza.android.youdu.bean.BookBean;
import com.ralroza.android.youdu.bean.BookSourceBean;
import com.ralroza.android.youdu.bean.BuyBean;
import com.ralroza.android.youdu.bean.ShareResultBean;

import java.util.List;

public interface ReadView extends BaseView {

    public void getBookSourceListSuccess(List<BookSourceBean> bookSourceBeens);

    public void getBookListSuccess(List<BookBean> bookBeans);

    public void getAdSuccess(List<AdBean> adBeanList);

    public void goneAd();

    public void showAd(float showtime);

    public boolean isBuying();

    public void readyAd();

    public void getBuySuccess(BuyBean buyBean);

    public void shareSuccess (String key,ShareResultBean shareResultBean);

    public void showBuyPop();

    public void BuyNext();

    public void dismissBuyPop();

    public void getBuyListSuccess(List<Integer> buyList);
}
