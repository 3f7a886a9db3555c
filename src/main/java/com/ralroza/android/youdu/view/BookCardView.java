/*
 * Callbacks a view implements: one receives a list of book card beans, the other carries no data.
 */
package com.ralroza.android.youdu.view;

import com.ralroza.android.youdu.base.BaseView;
import com.ralroza.android.youdu.bean.BookCardBean;

import java.util.List;

public interface BookCardView extends BaseView {
    void getDataSuccess(List<BookCardBean> data);

    void getDataNull();
}
