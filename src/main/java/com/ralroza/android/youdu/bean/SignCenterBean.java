/*
 * Models the sign-in center screen: flags and coupon rewards for sharing the app or a book, the
 * current consecutive sign count, a per-day sign list and a list of consecutive-sign entries. The
 * two nested static classes are the element types of those lists. The parent only stores the list
 * references it is given, so an unset list stays null. SignListBean here has the same fields as
 * SignMonthBean.SignListBean but is a separate type, so a list of one cannot be assigned to the
 * other.
 */
package com.ralroza.android.youdu.bean;

import java.util.List;

public class SignCenterBean {

    /**
     * 1 已分享, 0 未分享
     */
    private int is_share_app;
    /**
     * 1  已分享, 0 未分享
     */
    private int is_share_book;
    /**
     * 连续签到天数
     */
    private int contin_sign_nums;
    /**
     * 分享app获得书券
     */
    private int share_app_coupon;
    /**
     * 分享书籍获得书券
     */
    private int share_book_coupon;
    /**
     * 签到数据
     */
    private List<SignListBean> sign_list;
    /**
     * 连续签到数据
     */
    private List<SeriesSignListBean> series_sign_list;

    /**
     * The share flags follow the 1/0 rule in their field comments. Any other value is neither
     * case, so compare with 1 rather than testing for non-zero.
     */
    public int getIs_share_app() {
        return is_share_app;
    }

    public void setIs_share_app(int is_share_app) {
        this.is_share_app = is_share_app;
    }

    public int getIs_share_book() {
        return is_share_book;
    }

    public void setIs_share_book(int is_share_book) {
        this.is_share_book = is_share_book;
    }

    public int getContin_sign_nums() {
        return contin_sign_nums;
    }

    public void setContin_sign_nums(int contin_sign_nums) {
        this.contin_sign_nums = contin_sign_nums;
    }

    public int getShare_app_coupon() {
        return share_app_coupon;
    }

    public void setShare_app_coupon(int share_app_coupon) {
        this.share_app_coupon = share_app_coupon;
    }

    public int getShare_book_coupon() {
        return share_book_coupon;
    }

    public void setShare_book_coupon(int share_book_coupon) {
        this.share_book_coupon = share_book_coupon;
    }

    public List<SignListBean> getSign_list() {
        return sign_list;
    }

    public void setSign_list(List<SignListBean> sign_list) {
        this.sign_list = sign_list;
    }

    public List<SeriesSignListBean> getSeries_sign_list() {
        return series_sign_list;
    }

    public void setSeries_sign_list(List<SeriesSignListBean> series_sign_list) {
        this.series_sign_list = series_sign_list;
    }

    /**
     * One day in the sign list. date and full_date are both kept as text, sign_status is an int
     * code whose values are not defined here, and desc is free text.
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

    /**
     * One entry of the consecutive-sign list, keyed by id, holding a day number, an amount and an
     * is_receive int flag. All four are ints, so unset values read 0.
     */
    public static class SeriesSignListBean {
        private int id;
        private int is_receive;
        private int amount;
        private int day;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getIs_receive() {
            return is_receive;
        }

        public void setIs_receive(int is_receive) {
            this.is_receive = is_receive;
        }
    }

}
