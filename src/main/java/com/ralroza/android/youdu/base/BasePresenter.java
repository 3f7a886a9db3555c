/*
 * Empty base for presenters; onDestory is a no-op hook that subclasses may override.
 */
package com.ralroza.android.youdu.base;

/**
 * Presenter 基类
 */
public class BasePresenter {

    public void onDestory() {
    }
}
