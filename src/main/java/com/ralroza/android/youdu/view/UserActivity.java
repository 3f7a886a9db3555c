/*
 * Static screen that only loads activity_user and sets the title bar text; it has no behaviour of
 * its own.
 */
package com.ralroza.android.youdu.view;

import android.os.Bundle;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.myview.TitleWhite;

/**
 * 用户协议
 */
public class UserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ((TitleWhite) findViewById(R.id.Title)).setTitle("用户协议");
    }
}
