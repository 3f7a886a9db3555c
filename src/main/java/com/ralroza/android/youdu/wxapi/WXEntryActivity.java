/*
 * Activity that takes all its behaviour from the Umeng WeChat callback activity.
 */
package com.ralroza.android.youdu.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
