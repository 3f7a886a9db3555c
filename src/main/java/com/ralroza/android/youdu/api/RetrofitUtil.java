package com.ralroza.android.youdu.api;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.MyApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lazily builds one shared ApiService, using Gson for JSON bodies and the RxJava adapter for
 * Observable results. The method is synchronized, so concurrent first calls create only one
 * instance.
 */
public class RetrofitUtil {
    private static ApiService apiService;

    /** 接口地址取自字符串资源 api_root */
    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            // Retrofit requires api_root to end with "/", or build throws. Relative paths such as
            // "active" are then appended to it.
            apiService = new Retrofit.Builder()
                    .baseUrl(MyApplication.getInstence().getString(R.string.api_root))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
