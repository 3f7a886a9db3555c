/*
 * Holds an order number and a URL, which can be read only through getters.
 */
package com.ralroza.android.youdu.bean;

public class PayBean {
    private String order_no;
    private String url;

    public String getOrder_no() {
        return order_no;
    }

    public String getUrl() {
        return url;
    }
}
