/*
 * Generic response wrapper in which SerializedName maps the JSON names onto differently named
 * private fields; with no setters, the values come only from deserialization.
 */
package com.valranor.base;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的外层数据：resultCode、errorMsg、result
 */
public class BaseObj<T> {

    @SerializedName("resultCode")
    private String code;
    @SerializedName("errorMsg")
    private String msg;
    @SerializedName("result")
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
