/*
 * Record with an id, an amount string, an integer book_coin and a create_time string, read through
 * getters only; nothing here sets the fields.
 */
package com.ralroza.android.youdu.bean;

public class ChongZhiBean {
    private int id;
    private String amount;
    private int book_coin;
    private String create_time;

    public int getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public int getBook_coin() {
        return book_coin;
    }

    public String getCreate_time() {
        return create_time;
    }
}
