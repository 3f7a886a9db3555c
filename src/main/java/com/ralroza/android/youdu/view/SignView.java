/*
 * Callback contract for a view, on top of whatever BaseView declares: each method hands one bean
 * back to the implementer, except the payment-way call, which passes a list, and the share call,
 * which also passes a share type string.
 */
package com.ralroza.android.youdu.view;

import com.ralroza.android.youdu.base.BaseView;
import com.ralroza.android.youdu.bean.PayBean;
import com.ralroza.android.youdu.bean.PayResultReSignBean;
import com.ralroza.android.youdu.bean.PayWayBean;
import com.ralroza.android.youdu.bean.RetroactiveBean;
import com.ralroza.android.youdu.bean.ShareResultBean;
import com.ralroza.android.youdu.bean.SignBean;
import com.ralroza.android.youdu.bean.SignCenterBean;
import com.ralroza.android.youdu.bean.SignMonthBean;

import java.util.List;

public interface SignView extends BaseView {
    void getSignDataSuccess(SignCenterBean signCenterBean);

    void signSuccess(SignBean signBean);

    void SignMonth(SignMonthBean signMonthBean);

    void reSignSuccess(RetroactiveBean retroactiveBean);

    void shareSuccess(String share_type, ShareResultBean shareResultBean);

    void paySuccess(PayResultReSignBean payResultReSignBean);

    /**
     * Java names are case-sensitive, so this and paySuccess are two separate methods with
     * different bean types, and an implementer must supply both.
     */
    void PaySuccess(PayBean payBean);

    void getPayWayListSuccess(List<PayWayBean> payWayBeanList);
}
