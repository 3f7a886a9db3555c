/*
 * View callbacks for a finished login (with the returned JSON) and a sent message.
 */
package com.ralroza.android.youdu.view;

import com.ralroza.android.youdu.base.BaseView;

import org.json.JSONObject;

public interface LoginView extends BaseView {
    void loginSuccess(JSONObject data);

    void getMessageSuccess();
}
