/*
 * Carries an int id with shubi_num and coupon_num as whole-number counts. Any int left unset reads
 * as 0.
 */
package com.ralroza.android.youdu.bean;

public class BuyBean {
    private int id;
    private int shubi_num;
    private int coupon_num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShubi_num() {
        return shubi_num;
    }

    public void setShubi_num(int shubi_num) {
        this.shubi_num = shubi_num;
    }

    public int getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(int coupon_num) {
        this.coupon_num = coupon_num;
    }
}
