/*
 * Declares the screen callbacks that receive money data, user info and a successful image upload's
 * result.
 */
package com.ralroza.android.youdu.view;

import com.ralroza.android.youdu.base.BaseView;
import com.ralroza.android.youdu.bean.Money;
import com.ralroza.android.youdu.bean.UploadImageBean;
import com.ralroza.android.youdu.bean.UserInfo;

public interface MeView extends BaseView {
    void setMoney(Money data);

    void info(UserInfo data);

    void uploadSuccess(UploadImageBean data);
}
