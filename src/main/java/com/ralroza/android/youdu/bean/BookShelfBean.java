/*
 * Shelf entry that Gson fills from JSON keys matching the field names, and that code can also
 * build or edit through setters. Most fields have both accessors. is_original and category_id have
 * setters only, so they can be written but not read back through this class. A missing JSON key
 * leaves its int field at 0 and its String field null.
 */
package com.ralroza.android.youdu.bean;

public class BookShelfBean {
    private int id;
    private String img;
    private String name;
    private String author;
    private String desc;
    private int is_charge;
    private int is_original;
    private int chapter_price;
    private int start_charge_num;
    private int category_id;
    private String category_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIs_charge() {
        return is_charge;
    }

    public void setIs_charge(int is_charge) {
        this.is_charge = is_charge;
    }

    /**
     * Write-only: there is no getter for is_original.
     */
    public void setIs_original(int is_original) {
        this.is_original = is_original;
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

    /**
     * Write-only like is_original; of the two category fields, only category_name can be read.
     */
    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    /**
     * The name is carried separately from the numeric category_id and is set independently of it.
     */
    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
