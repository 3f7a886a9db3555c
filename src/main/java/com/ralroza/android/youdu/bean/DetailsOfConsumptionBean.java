/*
 * Read-only record tying a book_id and chapter_id (with chapter_name) to chapter_price,
 * start_charge_num, price, shubi_id and create_time, each behind a getter. No constructor or
 * setter fills the fields, so an unfilled int reads 0 and an unfilled string reads null.
 */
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

    public int getBook_id() {
        return book_id;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public int getChapter_price() {
        return chapter_price;
    }

    public int getStart_charge_num() {
        return start_charge_num;
    }

    public int getPrice() {
        return price;
    }

    public String getCreate_time() {
        return create_time;
    }
}
