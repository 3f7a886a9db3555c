package com.ralroza.android.youdu.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastKit {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** 屏幕中间显示 */
    public static void showInCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
