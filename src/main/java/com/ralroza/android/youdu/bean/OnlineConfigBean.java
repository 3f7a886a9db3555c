/*
 * Holds two strings, check and other, which can be read only through getters.
 */
package com.ralroza.android.youdu.bean;

public class OnlineConfigBean {
    private String check;
    private String other;

    public String getCheck() {
        return check;
    }

    public String getOther() {
        return other;
    }
}
