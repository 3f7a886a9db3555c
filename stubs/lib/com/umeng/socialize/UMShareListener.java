/*
 * Stand-in for Umeng Social Share 6.x (com.umeng.socialize, WeChat), which no registry here serves: own code
 * written from this app's callers.
 * What a share reports.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA media);

    void onResult(SHARE_MEDIA media);

    void onError(SHARE_MEDIA media, Throwable t);

    void onCancel(SHARE_MEDIA media);
}
