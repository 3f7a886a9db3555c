/*
 * Stand-in for Umeng Social Share 6.x (com.umeng.socialize, WeChat), which no registry here serves: own code
 * written from this app's callers.
 * Nothing is sent anywhere, so there is no result of another app to pass back.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
