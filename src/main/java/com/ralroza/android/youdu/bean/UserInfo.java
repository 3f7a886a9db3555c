package com.ralroza.android.youdu.bean;

public class UserInfo {
    private int user_id;
    private String face;
    private int shubi_num;
    private int coupon_num;
    private int is_remove_ad;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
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

    public int getIs_remove_ad() {
        return is_remove_ad;
    }

    public void setIs_remove_ad(int is_remove_ad) {
        this.is_remove_ad = is_remove_ad;
    }
}
