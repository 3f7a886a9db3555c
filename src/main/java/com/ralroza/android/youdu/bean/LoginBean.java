/*
 * Holds a user id and a token as private fields with no accessors.
 */
package com.ralroza.android.youdu.bean;

public class LoginBean {
    private int user_id;
    private String token;
}
