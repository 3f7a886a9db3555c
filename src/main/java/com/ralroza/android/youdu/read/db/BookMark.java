package com.ralroza.android.youdu.read.db;

import org.litepal.crud.DataSupport;

/**
 * A place in a book that the reader marked: chapter index, position (character index of the page start)
 * and the page's first words.
 */
public class BookMark extends DataSupport {
    private String bookId;
    private int chapter;
    private long position;
    private String text;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
