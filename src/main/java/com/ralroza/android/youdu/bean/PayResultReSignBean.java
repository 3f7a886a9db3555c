/*
 * Carries balance_shubi, recharge_shubi and coupon_num counts, an is_series flag with a series_id
 * list, a date stored as an int, and a type code that tells sign-in from recharge.
 */
package com.ralroza.android.youdu.bean;

import java.util.List;

public class PayResultReSignBean {

    private int balance_shubi;
    private int recharge_shubi;
    private int is_series;
    /**
     * date is an int here, unlike the String dates in the sign beans, so it has to be formatted
     * before display.
     */
    private int date;
    private int coupon_num;
    /**
     * series_id stays null if it was never set, so check it before iterating.
     */
    private List<Integer> series_id;
    /**
     * 充值类型： 1 ，签到 ，0 充值
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(int coupon_num) {
        this.coupon_num = coupon_num;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getIs_series() {
        return is_series;
    }

    public void setIs_series(int is_series) {
        this.is_series = is_series;
    }

    public int getRecharge_shubi() {
        return recharge_shubi;
    }

    public void setRecharge_shubi(int recharge_shubi) {
        this.recharge_shubi = recharge_shubi;
    }

    public int getBalance_shubi() {
        return balance_shubi;
    }

    public void setBalance_shubi(int balance_shubi) {
        this.balance_shubi = balance_shubi;
    }

    public List<Integer> getSeries_id() {
        return series_id;
    }

    public void setSeries_id(List<Integer> series_id) {
        this.series_id = series_id;
    }
}
