/*
 * Plain holder for one chapter's text together with the chapter, book and scrouceid numbers it
 * belongs to and its lenth; the setters do no checking, so unset ints and lenth stay 0 and content
 * stays null.
 */
package com.ralroza.android.youdu.read.bean;

/**
 * One loaded chapter: its text and where it comes from (kept in the memory cache).
 */
public class ChapterBean {
    /**
     * content is null until setContent runs, so code that reads it must allow for that.
     */
    private String content;
    private int chapterid;
    private String name;
    private int bookId;
    private int scrouceid;
    private long lenth;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getChapterid() {
        return chapterid;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getScrouceid() {
        return scrouceid;
    }

    public void setScrouceid(int scrouceid) {
        this.scrouceid = scrouceid;
    }

    public long getLenth() {
        return lenth;
    }

    public void setLenth(long lenth) {
        this.lenth = lenth;
    }
}
