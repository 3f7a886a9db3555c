/*
 * Callbacks a view implements to receive a ShubiBean list, or a separate no-data notice.
 */
package com.ralroza.android.youdu.view;

import com.ralroza.android.youdu.base.BaseView;
import com.ralroza.android.youdu.bean.ShubiBean;

import java.util.List;

public interface ShubiView extends BaseView {
    void getDataSuccess(List<ShubiBean> data);

    void getDataNull();
}
