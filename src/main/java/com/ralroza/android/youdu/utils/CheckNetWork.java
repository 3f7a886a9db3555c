/*
 * Reports the active connection as one of three labels, falling back to "None" when the service or
 * network info is missing or not connected.
 */
package com.ralroza.android.youdu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetWork {
    /** 当前网络: "WiFi", "Mobile" 或 "None" */
    public static String getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "None";
        }
        // Any connected type other than WiFi, such as Ethernet, is labelled "Mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WiFi" : "Mobile";
    }
}
