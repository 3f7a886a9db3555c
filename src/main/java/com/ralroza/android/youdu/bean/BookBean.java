/*
 * Book entry that Gson fills by field name from JSON keys such as book_id and content_url.
 */
package com.ralroza.android.youdu.bean;

public class BookBean {
    private int book_id;
    private int book_source_id;
    private int chapter_id;
    private String name;
    private String content_url;

    public int getBook_id() {
        return book_id;
    }

    public int getBook_source_id() {
        return book_source_id;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    /**
     * The only mutator, so a caller can point the entry at another chapter while every other field
     * stays as parsed.
     */
    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getName() {
        return name;
    }

    public String getContent_url() {
        return content_url;
    }
}
