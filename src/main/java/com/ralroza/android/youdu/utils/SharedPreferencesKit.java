/*
 * Thin static wrapper over one private SharedPreferences file: each getter reads with a default
 * and each setter writes through apply(), so the write reaches disk asynchronously while later
 * reads in the process already see it. JSON objects, arrays and Gson lists are stored as their
 * string form and parsed back on read, falling back to empty values so callers need no null
 * checks.
 */
package com.ralroza.android.youdu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 偏好设置, 全部存在 "youdu" 文件里; JSON 值以字符串保存
 */
public class SharedPreferencesKit {
    private static final String NAME = "youdu";

    /**
     * Looks the file up on every call; the Context only supplies access, so any Context of the app
     * reaches the same data.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /** 没有或解析失败时返回空对象 */
    public static JSONObject getJsonObject(Context context, String key) {
        try {
            // The default "{}" makes a missing key parse to an empty object, and a stored non-JSON
            // string lands in the catch.
            return new JSONObject(getString(context, key, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static void putJsonObject(Context context, String key, JSONObject value) {
        putString(context, key, value.toString());
    }

    /** 没有或解析失败时返回空数组 */
    public static JSONArray getJsonArray(Context context, String key) {
        try {
            return new JSONArray(getString(context, key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public static void putJsonArray(Context context, String key, JSONArray value) {
        putString(context, key, value.toString());
    }

    /** 用 Gson 读出列表, 没有时返回空列表 */
    public static <T> ArrayList<T> getArrayList(Context context, String key, Class<T> clazz) {
        ArrayList<T> list = null;
        try {
            // getParameterized builds ArrayList<clazz> at runtime, so the elements are built as
            // clazz rather than as generic maps.
            list = new Gson().fromJson(getString(context, key, "[]"),
                    TypeToken.getParameterized(ArrayList.class, clazz).getType());
        } catch (RuntimeException e) {
            LogKit.e("SharedPreferencesKit", e.toString());
        }
        // Gson gives null for a stored empty string or JSON null, and a parse error also leaves
        // list null; in each case a new empty list is returned.
        return list == null ? new ArrayList<T>() : list;
    }

    public static <T> void putArrayList(Context context, String key, ArrayList<T> list) {
        putString(context, key, new Gson().toJson(list));
    }

    /**
     * All keys are removed in one editor and one apply, so they disappear together.
     */
    public static void remove(Context context, String... keys) {
        SharedPreferences.Editor editor = sp(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
