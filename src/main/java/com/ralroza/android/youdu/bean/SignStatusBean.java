/*
 * Holds the sign state returned by BookshelfModel.getSignData: an is_sign int flag and a sign_nums
 * count.
 */
package com.ralroza.android.youdu.bean;

public class SignStatusBean {
    private int is_sign;
    private int sign_nums;

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public int getSign_nums() {
        return sign_nums;
    }

    public void setSign_nums(int sign_nums) {
        this.sign_nums = sign_nums;
    }
}
