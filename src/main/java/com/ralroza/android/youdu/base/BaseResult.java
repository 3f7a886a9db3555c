/*
 * Generic response envelope that Gson fills by field name; fields absent from the JSON stay 0 or
 * null.
 */
package com.ralroza.android.youdu.base;

/**
 * 接口返回的统一结构 {"status":200,"msg":"","data":...}
 */
public class BaseResult<T> {
    public int status;
    public String msg;
    public T data;
}
