/*
 * Declares the callbacks a recharge screen receives: the loaded amount options, the loaded payment
 * methods, and the result of a completed payment.
 */
package com.ralroza.android.youdu.view;

import com.ralroza.android.youdu.base.BaseView;
import com.ralroza.android.youdu.bean.PayBean;
import com.ralroza.android.youdu.bean.PayShowBean;
import com.ralroza.android.youdu.bean.PayWayBean;

import java.util.List;

public interface RechargeView extends BaseView {

    void getPayShowListSuccess(List<PayShowBean> data);

    void getPayWayListSuccess(List<PayWayBean> data);

    void PaySuccess(PayBean data);

}
