package com.ralroza.android.youdu.base;

/**
 * Presenter 基类
 */
public class BasePresenter {

    public BasePresenter() {
    }

    public void onDestory() {
    }
}
