/*
 * Declares the loading-indicator and toast calls that page views implement.
 */
package com.ralroza.android.youdu.base;

/**
 * 所有页面 View 接口的公共部分
 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    void showToast(String msg);
}
