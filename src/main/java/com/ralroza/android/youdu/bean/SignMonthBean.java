/*
 * Holds one month of sign-in data: the consecutive sign count and the day list. Unlike
 * SignCenterBean, contin_sign_nums is a String here. SignListBean is its own nested class with the
 * same four fields, so the two kinds of day list are not interchangeable.
 */
package com.ralroza.android.youdu.bean;

import java.util.List;

public class SignMonthBean {

    private String contin_sign_nums;
    private List<SignListBean> sign_list;

    public String getContin_sign_nums() {
        return contin_sign_nums;
    }

    public void setContin_sign_nums(String contin_sign_nums) {
        this.contin_sign_nums = contin_sign_nums;
    }

    public List<SignListBean> getSign_list() {
        return sign_list;
    }

    public void setSign_list(List<SignListBean> sign_list) {
        this.sign_list = sign_list;
    }

    /**
     * Each day keeps date and full_date as text and sign_status as an int code, with desc as
     * display text.
     */
    public static class SignListBean {

        private String date;
        private String full_date;
        private int sign_status;
        private String desc;

        public String getFull_date() {
            return full_date;
        }

        public void setFull_date(String full_date) {
            this.full_date = full_date;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getSign_status() {
            return sign_status;
        }

        public void setSign_status(int sign_status) {
            this.sign_status = sign_status;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
