/*
 * Stand-in for Umeng Social Share 6.x (com.umeng.socialize, WeChat), which no registry here serves: own code
 * written from this app's callers.
 * open() offers the display list in a chooser dialog (微信 / 朋友圈): picking one reports onStart then onResult,
 * dismissing it reports onCancel with the first target. Safe to call off the main thread (JS bridge callers).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] list = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.list = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        activity.runOnUiThread(() -> {
            String[] labels = new String[list.length];
            for (int i = 0; i < list.length; i++) labels[i] = list[i] == SHARE_MEDIA.WEIXIN ? "微信" : "朋友圈";
            final boolean[] picked = {false};
            new AlertDialog.Builder(activity)
                    .setTitle(web != null && web.getTitle() != null ? web.getTitle() : "分享到")
                    .setItems(labels, (dialog, which) -> {
                        picked[0] = true;
                        if (listener == null) return;
                        listener.onStart(list[which]);
                        listener.onResult(list[which]);
                    })
                    .setOnDismissListener(dialog -> {
                        if (!picked[0] && listener != null) listener.onCancel(list.length > 0 ? list[0] : null);
                    })
                    .show();
        });
    }
}
