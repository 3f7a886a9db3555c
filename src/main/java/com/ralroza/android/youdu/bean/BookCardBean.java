/*
 * Holds one book card entry from a card-list response: total and remaining card counts, expiry
 * time and source kept as strings, and an int id. It has no logic, and BookCardModel.getCardList
 * delivers lists of it.
 */
package com.ralroza.android.youdu.bean;

public class BookCardBean {
    /**
     * 总张数
     */
    private int amount;
    /**
     * 剩余张数
     */
    private int rest_amount;
    //书卡到期时间
    private String indate;
    //书卡来源
    private String source_type;
    //自增变量  加载更多用
    private int id;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getRest_amount() {
        return rest_amount;
    }

    public void setRest_amount(int rest_amount) {
        this.rest_amount = rest_amount;
    }

    /**
     * indate is a String, so comparing expiry dates means parsing it first. The bean does no date
     * handling.
     */
    public String getIndate() {
        return indate;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
