/*
 * Subclasses BasePresenter without adding any fields, methods or constructors of its own.
 */
package com.ralroza.android.youdu.presenter;

import com.ralroza.android.youdu.base.BasePresenter;

public class MainPresenter extends BasePresenter {

}
