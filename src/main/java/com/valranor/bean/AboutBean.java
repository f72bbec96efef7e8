/*
 * content has no setter, so only reflection-based deserialization can fill it.
 */
package com.valranor.bean;

/**
 * 关于我们
 */
public class AboutBean {

    private String content;

    public String getContent() {
        return content;
    }
}
