/*
 * Stand-in for the Mobvista ad SDK "MAL_8.7.2" (com.mobvista.msdk, proprietary, obfuscated), which no registry
 * here serves: own code with only the members com.obsadex.a.a.BaseReq / CleverReq call (decompiler names kept).
 * Device facts, read from Android's own APIs; "" (or 0) when Android does not give them to an app.
 */
package com.mobvista.msdk.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.TimeZone;

public class c {
    /** Mobile country code ("" when unknown). */
    public static String a() {
        int mcc = Resources.getSystem().getConfiguration().mcc;
        return mcc == 0 ? "" : String.valueOf(mcc);
    }

    /** Mobile network code ("" when unknown). */
    public static String b() {
        int mnc = Resources.getSystem().getConfiguration().mnc;
        return mnc == 0 ? "" : String.valueOf(mnc);
    }

    /** IMEI: not given to apps since Android 10. */
    public static String b(Context context) {
        return "";
    }

    /** Model. */
    public static String c() {
        return Build.MODEL;
    }

    /** Android id. */
    public static String c(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Brand. */
    public static String e() {
        return Build.BRAND;
    }

    /** Language, e.g. "zh". */
    public static String e(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /** User agent of the platform's HTTP stack. */
    public static String f() {
        return System.getProperty("http.agent", "");
    }

    /** Orientation: Configuration.ORIENTATION_PORTRAIT 1, ORIENTATION_LANDSCAPE 2. */
    public static int f(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /** Time zone id, e.g. "Asia/Shanghai". */
    public static String g() {
        return TimeZone.getDefault().getID();
    }

    /** MAC address: not given to apps since Android 6. */
    public static String g(Context context) {
        return "";
    }

    /** App version code (0 when unknown). */
    public static int h(Context context) {
        PackageInfo info = info(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    /** App version name. */
    public static String i(Context context) {
        PackageInfo info = info(context, context.getPackageName());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** Google advertising id: needs Google Play services, which the app does not use. */
    public static String j() {
        return "";
    }

    /** Screen width in pixels. */
    public static int j(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int k(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Package name. */
    public static String l(Context context) {
        return context.getPackageName();
    }

    /** Network type: 0 none or unknown, 9 Wi-Fi, 1 any other connection. */
    public static int n(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = cm == null ? null : cm.getActiveNetworkInfo();
            if (net == null || !net.isConnected()) return 0;
            return net.getType() == ConnectivityManager.TYPE_WIFI ? 9 : 1;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Version name of the Google Play Store ("" when not installed). */
    public static String o(Context context) {
        PackageInfo info = info(context, "com.android.vending");
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo info(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception e) {
            return null;
        }
    }
}
