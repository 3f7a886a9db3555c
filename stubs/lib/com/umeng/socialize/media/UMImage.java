/*
 * Stand-in for Umeng Social Share 6.x (com.umeng.socialize, WeChat), which no registry here serves: own code
 * written from this app's callers.
 * The thumbnail of a shared page (a URL or a drawable resource); the chooser does not show it.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
