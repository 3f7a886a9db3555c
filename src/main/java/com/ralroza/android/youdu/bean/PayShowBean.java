package com.ralroza.android.youdu.bean;

public class PayShowBean {
    private String id;
    private int book_coin;
    private String amount;
    private String is_first;
    private int is_remove_ad;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBook_coin() {
        return book_coin;
    }

    public void setBook_coin(int book_coin) {
        this.book_coin = book_coin;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIs_first() {
        return is_first;
    }

    public void setIs_first(String is_first) {
        this.is_first = is_first;
    }

    public int getIs_remove_ad() {
        return is_remove_ad;
    }

    public void setIs_remove_ad(int is_remove_ad) {
        this.is_remove_ad = is_remove_ad;
    }
}
