/*
 * Callbacks a view implements to receive a loaded list of ChongZhiBean items, or a signal that
 * there is no data.
 */
package com.ralroza.android.youdu.view;

import com.ralroza.android.youdu.base.BaseView;
import com.ralroza.android.youdu.bean.ChongZhiBean;

import java.util.List;

public interface ChongzhiView extends BaseView {
    void getDataSuccess(List<ChongZhiBean> data);

    void getDataNull();
}
