/*
 * Unrelated static helpers with no shared state. Two of them build new JSONArrays instead of
 * editing the one passed in. One clears stored user data and then announces it on the default
 * EventBus. The rest check a URL host, the file system or the wlan0 interface.
 */
package com.ralroza.android.youdu.utils;

import android.content.Context;
import android.net.Uri;

import com.ralroza.android.youdu.event.EventLogin;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import java.io.File;
import java.net.NetworkInterface;

public class CommonUtils {
    /** 去掉 index 处的元素 */
    public static JSONArray removeJSONArrayString(JSONArray array, int index) {
        // An index outside 0..length-1 removes nothing, so the result is then a full copy.
        JSONArray result = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            if (i != index) {
                result.put(array.opt(i));
            }
        }
        return result;
    }

    /** 把 str 放到最前面 */
    public static JSONArray addStringInTop(JSONArray array, String str) {
        JSONArray result = new JSONArray();
        result.put(str);
        for (int i = 0; i < array.length(); i++) {
            result.put(array.opt(i));
        }
        return result;
    }

    /** 退出登录: 清除用户信息 */
    public static void clearInfo(Context context) {
        // The keys are removed before the event is posted, so subscribers already see the user
        // signed out.
        SharedPreferencesKit.remove(context, "userinfo", "token", "account", "shubi", "shuquan", "adread", "order");
        EventBus.getDefault().post(new EventLogin());
    }

    /** 是否书城站点的网页: 只在它的网页之间跳转, 别的网页不能调用 app2web */
    public static boolean isBookPage(String url) {
        // Only the host is compared, and it must match exactly. A subdomain or a URL with no host
        // returns false.
        return "books.example".equals(Uri.parse(url).getHost());
    }

    /** 是否有 su 程序 */
    public static boolean isRoot() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** wlan0 的 MAC 地址, 没有时为 "" */
    public static String getMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Each byte is written as two lowercase hex digits with colons between them, so
                // six bytes give 17 characters.
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
