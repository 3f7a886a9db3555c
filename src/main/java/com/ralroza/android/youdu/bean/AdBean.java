/*
 * Ad entry parsed by Gson. Only img and time can be read, because id and url have no getters.
 */
package com.ralroza.android.youdu.bean;

public class AdBean {
    private int id;
    private String img;
    private String url;
    private int time;

    public String getImg() {
        return img;
    }

    public int getTime() {
        return time;
    }
}
