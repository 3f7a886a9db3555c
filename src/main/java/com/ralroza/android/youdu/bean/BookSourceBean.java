/*
 * Describes one source for a book: the book and source ids it links, the source URL, and the
 * latest chapter and update time recorded there. Every field is a plain String with a getter and
 * setter and no checks, so a null value stays null until a caller handles it.
 */
package com.ralroza.android.youdu.bean;

public class BookSourceBean {
    private String book_id;
    private String book_source_id;
    private String source_url;
    private String last_update_chapter;
    private String last_update_time;
    private String is_default;

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getBook_source_id() {
        return book_source_id;
    }

    public void setBook_source_id(String book_source_id) {
        this.book_source_id = book_source_id;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public String getLast_update_chapter() {
        return last_update_chapter;
    }

    public void setLast_update_chapter(String last_update_chapter) {
        this.last_update_chapter = last_update_chapter;
    }

    public String getLast_update_time() {
        return last_update_time;
    }

    public void setLast_update_time(String last_update_time) {
        this.last_update_time = last_update_time;
    }

    /**
     * is_default is a String, not a boolean, so callers compare its text instead of testing it as
     * true or false.
     */
    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
