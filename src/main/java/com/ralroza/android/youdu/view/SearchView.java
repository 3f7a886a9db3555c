/*
 * Declares the callback through which the list of hot search items reaches a search screen.
 */
package com.ralroza.android.youdu.view;

import com.ralroza.android.youdu.base.BaseView;
import com.ralroza.android.youdu.bean.HotBean;

import java.util.List;

public interface SearchView extends BaseView {
    void getHotSuccess(List<HotBean> datas);
}
