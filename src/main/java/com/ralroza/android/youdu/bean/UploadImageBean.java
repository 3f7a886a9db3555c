/*
 * Holds one string, face, which can be read through its getter.
 */
package com.ralroza.android.youdu.bean;

public class UploadImageBean {
    private String face;

    public String getFace() {
        return face;
    }
}
