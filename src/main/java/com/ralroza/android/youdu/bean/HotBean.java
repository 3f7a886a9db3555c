/*
 * Holds one name string behind a getter; nothing here sets it.
 */
package com.ralroza.android.youdu.bean;

public class HotBean {
    private String name;

    public String getName() {
        return name;
    }
}
