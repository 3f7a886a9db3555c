/*
 * Checks login with a phone code: a short number is refused, a wrong code is refused, and the
 * issued code logs in. The test then checks what is stored for the session.
 */
package com.ralroza.android.youdu.view;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AccountTestCase {

    @Test
    public void logsInWithTheIssuedCodeOnly() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        EditText phone = login.findViewById(R.id.EtPhone), code = login.findViewById(R.id.EtCode);
        TextView getCode = login.findViewById(R.id.TvGetCode);
        // Seven digits fail the eleven-digit check before a code is requested.
        phone.setText("1380000");
        getCode.performClick();
        awaitToast("请输入正确的11位手机号");

        phone.setText("13800000001");
        getCode.performClick();
        await("countdown", () -> getCode.getText().toString().endsWith("s 后重新获取"));
        String issued = server.lastCode("13800000001");
        // Picks a code that surely differs from the issued one, whatever it is.
        code.setText(issued.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.TvLogin).performClick();
        awaitToast("验证码错误");

        code.setText(issued);
        login.findViewById(R.id.TvLogin).performClick();
        await("login", login::isFinishing);
        int id = server.userIdOf("13800000001");
        // The user id from the stored "userinfo" JSON, the token and the account must match the
        // server's records for this phone.
        assertEquals(id + " " + server.tokenOf(id) + " 13800000001", SharedPreferencesKit.getJsonObject(login, "userinfo")
                .getInt("user_id") + " " + SharedPreferencesKit.getString(login, "token", "") + " " + SharedPreferencesKit.getString(login, "account", ""));
        // The agreement link is expected to open UserActivity.
        login.findViewById(R.id.TvAgree).performClick();
        started(login, UserActivity.class);
    }
}
