/*
 * Stand-in for Umeng Social Share 6.x (com.umeng.socialize, WeChat), which no registry here serves: own code
 * written from this app's callers.
 * The share targets the app offers.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only the two WeChat targets. Umeng's SHARE_MEDIA also has other platforms, such as QQ and
     * SINA.
     */
    WEIXIN, WEIXIN_CIRCLE
}
