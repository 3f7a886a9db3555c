/*
 * Callbacks a presenter uses to deliver a list of consumption-detail records, or to report that
 * none came back.
 */
package com.ralroza.android.youdu.view;

import com.ralroza.android.youdu.base.BaseView;
import com.ralroza.android.youdu.bean.DetailsOfConsumptionBean;

import java.util.List;

public interface DetailsOfConsumptionView extends BaseView {
    void getDataSuccess(List<DetailsOfConsumptionBean> data);

    void getDataNull();
}
