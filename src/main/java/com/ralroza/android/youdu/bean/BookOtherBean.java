/*
 * Read-only book record that Gson fills from JSON keys matching the field names. Every field has a
 * getter and none has a setter, so the values stay as parsed. It has the same catalog fields as
 * BookShelfBean plus book_source_id, but no category_name.
 */
package com.ralroza.android.youdu.bean;

public class BookOtherBean {
    private int id;
    private String img;
    private String name;
    private String author;
    private String desc;
    /**
     * Integer flag as sent in the JSON; a missing key leaves 0.
     */
    private int is_charge;
    private int is_original;
    private int chapter_price;
    private int start_charge_num;
    private int category_id;
    private int book_source_id;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getDesc() {
        return desc;
    }

    public int getIs_charge() {
        return is_charge;
    }

    public int getIs_original() {
        return is_original;
    }

    public int getChapter_price() {
        return chapter_price;
    }

    public int getStart_charge_num() {
        return start_charge_num;
    }

    public int getCategory_id() {
        return category_id;
    }

    public int getBook_source_id() {
        return book_source_id;
    }
}
