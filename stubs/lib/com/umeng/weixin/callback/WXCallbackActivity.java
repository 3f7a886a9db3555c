/*
 * Stand-in for Umeng Social Share 6.x (com.umeng.weixin), which no registry here serves: own code. The screen
 * WeChat answers a share to; the stand-in never opens WeChat, so it has nothing to do.
 */
package com.umeng.weixin.callback;

import android.app.Activity;

/**
 * Empty here, while Umeng's class handles the reply WeChat sends back.
 */
public class WXCallbackActivity extends Activity {
}
