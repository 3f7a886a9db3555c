/*
 * Wraps RxJava's subscribeOn and observeOn so a caller gets both thread switches in one call.
 * Subscribing is what starts the observable's work.
 */
package com.ralroza.android.youdu.utils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubscribeUtil {
    /** 网络请求在 io 线程执行, 结果回到主线程 */
    public static <T> void subscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
