/*
 * Callback interface a view implements to receive a list of shelf beans, an empty-result signal,
 * or sign status data.
 */
package com.ralroza.android.youdu.view;

import com.ralroza.android.youdu.base.BaseView;
import com.ralroza.android.youdu.bean.BookShelfBean;
import com.ralroza.android.youdu.bean.SignStatusBean;

import java.util.List;

public interface BookshelfView extends BaseView {

    void getDataSuccess(List<BookShelfBean> data);

    void noData();

    void signData(SignStatusBean data);
}
