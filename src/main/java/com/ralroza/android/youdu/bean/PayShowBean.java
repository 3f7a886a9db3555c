/*
 * Read-only holder for five values: id, amount and is_first as strings, and book_coin and
 * is_remove_ad as ints. A field that is never set reads as null or 0 from its getter.
 */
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

    public int getBook_coin() {
        return book_coin;
    }

    public String getAmount() {
        return amount;
    }

    public String getIs_first() {
        return is_first;
    }

    public int getIs_remove_ad() {
        return is_remove_ad;
    }
}
