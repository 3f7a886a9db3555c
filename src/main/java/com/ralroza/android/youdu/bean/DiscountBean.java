/*
 * Pairs a chapter count with an off value. off is a String, so any arithmetic on it needs parsing
 * first.
 */
package com.ralroza.android.youdu.bean;

public class DiscountBean {

    private int chapter_count;
    private String off;

    public int getChapter_count() {
        return chapter_count;
    }

    public void setChapter_count(int chapter_count) {
        this.chapter_count = chapter_count;
    }

    public String getOff() {
        return off;
    }

    public void setOff(String off) {
        this.off = off;
    }
}
