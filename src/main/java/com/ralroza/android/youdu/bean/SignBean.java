/*
 * Carries the result of one sign-in: the coupons for the sign itself, the coupons for the
 * consecutive streak, and the streak length.
 */
package com.ralroza.android.youdu.bean;

/**
 * 签到返回的数据
 */
public class SignBean {

    /**
     * 签到获得书券
     */
    private int sign_coupon;
    /**
     * 连续签到获得书券
     */
    private int series_coupon;
    /**
     * 连续签到天数
     */
    private String series_sign_days;

    /**
     * series_sign_days is a String while the coupon counts are ints, so parse it before comparing
     * it with a day number.
     */
    public String getSeries_sign_days() {
        return series_sign_days;
    }

    public void setSeries_sign_days(String series_sign_days) {
        this.series_sign_days = series_sign_days;
    }

    public int getSeries_coupon() {
        return series_coupon;
    }

    public void setSeries_coupon(int series_coupon) {
        this.series_coupon = series_coupon;
    }

    public int getSign_coupon() {
        return sign_coupon;
    }

    public void setSign_coupon(int sign_coupon) {
        this.sign_coupon = sign_coupon;
    }
}
