/*
 * Row type for the reading history table. Because it extends DataSupport, save() stores each of
 * its String, int and long fields as a column of table bookhistory. The first save inserts a row
 * and later saves update that same row. Objects loaded by a query come back with their row id set,
 * so saving a loaded object overwrites its row rather than adding a new one.
 */
package com.ralroza.android.youdu.read.db;

import org.litepal.crud.DataSupport;

/**
 * A book the user has opened, with where the reader left off (local database).
 */
public class BookHistory extends DataSupport {
    /**
     * Stored as a text column, so where clauses on it bind the id as a string argument.
     */
    private String bookId;
    private String bookSocureId;
    private String name;
    private String author;
    private String image;
    /**
     * desc is an SQL keyword; DataSupport quotes column names when it creates and writes them, so
     * the name works as a column.
     */
    private String desc;
    private String type;
    /**
     * A primitive field whose column is NULL, such as one added to an older table, loads as 0
     * instead of failing.
     */
    private int readChapter;
    private long start;
    private int chapter_price;
    private int is_charge;
    private int start_charge_num;
    private String read;
    private String readChapterName;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookSocureId() {
        return bookSocureId;
    }

    public void setBookSocureId(String bookSocureId) {
        this.bookSocureId = bookSocureId;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getReadChapter() {
        return readChapter;
    }

    public void setReadChapter(int readChapter) {
        this.readChapter = readChapter;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public int getChapter_price() {
        return chapter_price;
    }

    public void setChapter_price(int chapter_price) {
        this.chapter_price = chapter_price;
    }

    public int getIs_charge() {
        return is_charge;
    }

    public void setIs_charge(int is_charge) {
        this.is_charge = is_charge;
    }

    public int getStart_charge_num() {
        return start_charge_num;
    }

    public void setStart_charge_num(int start_charge_num) {
        this.start_charge_num = start_charge_num;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getReadChapterName() {
        return readChapterName;
    }

    public void setReadChapterName(String readChapterName) {
        this.readChapterName = readChapterName;
    }
}
