/*
 * Holds a name and a pay code as strings, exposed only through getters.
 */
package com.ralroza.android.youdu.bean;

public class PayWayBean {
    private String name;
    private String pay_code;

    public String getName() {
        return name;
    }

    public String getPay_code() {
        return pay_code;
    }
}
