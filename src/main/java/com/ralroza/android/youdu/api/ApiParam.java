/*
 * Builds the parameter map for one request. create seeds it with the stored token and device id,
 * and addParam chains further pairs onto it. The map is then read either as form fields through
 * getParams or as text/plain multipart parts through getRequestBodyParams.
 */
package com.ralroza.android.youdu.api;

import android.content.Context;

import com.ralroza.android.youdu.base.MyApplication;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求参数, 每个请求都带上登录时保存的 token 和激活时保存的 device_id
 */
public class ApiParam {
    /**
     * Keeps insertion order, so token and device_id come first; re-adding a key replaces its value
     * but keeps its original position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public static ApiParam create() {
        ApiParam param = new ApiParam();
        // Needs the Application to have run onCreate, since getInstence returns null before that.
        Context context = MyApplication.getInstence();
        param.addParam("token", SharedPreferencesKit.getString(context, "token", ""));
        param.addParam("device_id", SharedPreferencesKit.getString(context, "deviceId", ""));
        return param;
    }

    public ApiParam addParam(String key, String value) {
        // Null becomes "", because Retrofit's @FieldMap rejects null values.
        params.put(key, value == null ? "" : value);
        return this;
    }

    public ApiParam addParam(String key, int value) {
        return addParam(key, String.valueOf(value));
    }

    /** 文件作为单独的 multipart 部分发送, 不放进文本参数 */
    public ApiParam addNoUseParam(String key, File file) {
        // Returns this so chaining continues; the file is not stored in params.
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** 文本参数的 multipart 形式 */
    public Map<String, RequestBody> getRequestBodyParams() {
        // This is a HashMap, so the order of parts in the multipart body does not follow the
        // insertion order kept in params.
        Map<String, RequestBody> bodies = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bodies.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue()));
        }
        return bodies;
    }
}
