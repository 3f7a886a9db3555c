/*
 * Turns a relative resource path into an absolute address under the app's api_root string and
 * leaves anything starting with http untouched, including https.
 */
package com.ralroza.android.youdu.utils;

import android.text.TextUtils;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.MyApplication;

public class YouduSignUtil {
    /** 图片、章节内容的相对路径补全为 api_root 下的地址, http 开头的原样返回 */
    public static String SignUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            // null becomes "" and an empty string stays empty, so callers never get null.
            return url == null ? "" : url;
        }
        String root = MyApplication.getInstence().getString(R.string.api_root);
        // Example: "/img/a.jpg" becomes api_root + "img/a.jpg", because the leading slash is
        // dropped before joining.
        return root + (url.startsWith("/") ? url.substring(1) : url);
    }
}
