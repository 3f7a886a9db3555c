/*
 * View callback telling the screen that a feedback submission succeeded.
 */
package com.ralroza.android.youdu.view;

import com.ralroza.android.youdu.base.BaseView;

public interface ErrorView extends BaseView {
    void success();
}
