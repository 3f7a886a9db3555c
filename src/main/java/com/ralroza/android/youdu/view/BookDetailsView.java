/*
 * Callback a view implements to receive a share result bean along with its share type string.
 */
package com.ralroza.android.youdu.view;

import com.ralroza.android.youdu.base.BaseView;
import com.ralroza.android.youdu.bean.ShareResultBean;

public interface BookDetailsView extends BaseView {
    void shareSuccess(String share_type, ShareResultBean data);
}
