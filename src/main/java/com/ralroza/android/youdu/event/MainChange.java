/*
 * Event object carrying the index of the main page to switch to.
 */
package com.ralroza.android.youdu.event;

/**
 * <p>
 * Description: 更改主页页面
 */
public class MainChange {
    int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
