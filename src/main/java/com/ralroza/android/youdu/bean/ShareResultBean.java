/*
 * Wraps the single coupon count earned by a share. It reads 0 if unset.
 */
package com.ralroza.android.youdu.bean;

public class ShareResultBean {
    /**
     * 本次分享获得的书券
     */
    private int coupon;

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }
}
