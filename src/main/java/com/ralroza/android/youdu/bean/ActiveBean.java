/*
 * Holds the device_id returned by active, which Gson fills from the matching JSON key.
 */
package com.ralroza.android.youdu.bean;

public class ActiveBean {
    private String device_id;

    public String getDevice_id() {
        return device_id;
    }
}
