/*
 * Read-only holder of six values: id and total as ints, and name, author, img and desc as strings.
 * Any field that is never set reads as null or 0 from its getter.
 */
package com.ralroza.android.youdu.bean;

public class ShubiBean {
    private int id;
    private String name;
    private String author;
    private String img;
    private String desc;
    private int total;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getImg() {
        return img;
    }

    public String getDesc() {
        return desc;
    }

    public int getTotal() {
        return total;
    }
}
