package com.ralroza.android.youdu.bean;

public class HotBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
