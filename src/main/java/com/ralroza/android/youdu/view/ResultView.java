/*
 * Declares the callback through which search results reach the results screen.
 */
package com.ralroza.android.youdu.view;

import com.ralroza.android.youdu.base.BaseView;
import com.ralroza.android.youdu.bean.ResultBean;

public interface ResultView extends BaseView {

    void getDataSuccess(ResultBean data);

}
