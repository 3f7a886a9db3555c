package com.ralroza.android.youdu.bean;

public class ChongZhiBean {
    private int id;
    private String order_no;
    private String amount;
    private int book_coin;
    private String create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getBook_coin() {
        return book_coin;
    }

    public void setBook_coin(int book_coin) {
        this.book_coin = book_coin;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
