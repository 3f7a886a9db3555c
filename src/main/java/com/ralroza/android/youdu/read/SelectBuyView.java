/*
 * Callbacks that SelectBuyActivity receives: the discount tiers, the bought chapter id list, and
 * the purchase result with new balances.
 */
package com.ralroza.android.youdu.read;

import com.ralroza.android.youdu.base.BaseView;
import com.ralroza.android.youdu.bean.BuyBean;
import com.ralroza.android.youdu.bean.DiscountBean;

import java.util.List;

public interface SelectBuyView extends BaseView {
    public void getDiscountSuccess(List<DiscountBean> data);

    public void getBuyListSuccess(List<Integer> data);

    public void getBuySuccess(BuyBean data);
}
