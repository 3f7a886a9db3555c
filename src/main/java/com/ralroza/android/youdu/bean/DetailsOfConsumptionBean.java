package com.ralroza.android.youdu.bean;

public class DetailsOfConsumptionBean {
    private int shubi_id;
    private int book_id;
    private int chapter_id;
    private String chapter_name;
    private int chapter_price;
    private int start_charge_num;
    private int price;
    private String create_time;

    public int getShubi_id() {
        return shubi_id;
    }

    public void setShubi_id(int shubi_id) {
        this.shubi_id = shubi_id;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public int getChapter_price() {
        return chapter_price;
    }

    public void setChapter_price(int chapter_price) {
        this.chapter_price = chapter_price;
    }

    public int getStart_charge_num() {
        return start_charge_num;
    }

    public void setStart_charge_num(int start_charge_num) {
        this.start_charge_num = start_charge_num;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
