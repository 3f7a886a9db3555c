/*
 * Read-only holder of a face string and three ints (shubi_num, coupon_num, is_remove_ad). Unset
 * ints read as 0 and an unset face as null.
 */
package com.ralroza.android.youdu.bean;

public class UserInfo {
    private String face;
    private int shubi_num;
    private int coupon_num;
    private int is_remove_ad;

    public String getFace() {
        return face;
    }

    public int getShubi_num() {
        return shubi_num;
    }

    public int getCoupon_num() {
        return coupon_num;
    }

    public int getIs_remove_ad() {
        return is_remove_ad;
    }
}
