package com.ralroza.android.youdu.bean;

public class OnlineConfigBean {
    private String check;
    private String other;

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
