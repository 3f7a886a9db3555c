/*
 * Carries ammonut_id and book_coin as ints and amount as a String. Because the types differ,
 * amount must be parsed before it is used with book_coin in any sum.
 */
package com.ralroza.android.youdu.bean;

public class RetroactiveBean {
    private int ammonut_id;
    private int book_coin;
    private String amount;

    public int getAmmonut_id() {
        return ammonut_id;
    }

    public void setAmmonut_id(int ammonut_id) {
        this.ammonut_id = ammonut_id;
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
}
