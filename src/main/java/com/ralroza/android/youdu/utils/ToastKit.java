/*
 * Both public methods funnel into show(), which differ only in whether the gravity is centred;
 * every toast uses Toast.LENGTH_SHORT.
 */
package com.ralroza.android.youdu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/** 可在任何线程调用(网页 app2web 回调不在主线程): 不在主线程时转到主线程显示 */
public class ToastKit {
    public static void showToast(Context context, String msg) {
        show(context, msg, false);
    }

    /** 屏幕中间显示 */
    public static void showInCenter(Context context, String msg) {
        show(context, msg, true);
    }

    private static void show(final Context context, final String msg, final boolean center) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The posted lambda calls show again, and on the main looper the check passes, so the
            // toast is built there; on a thread without a looper myLooper() is null, which also
            // fails the equality.
            new Handler(Looper.getMainLooper()).post(() -> show(context, msg, center));
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
