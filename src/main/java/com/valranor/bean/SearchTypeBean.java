/*
 * Read-only id, name, lange and tolange strings; with no setters, values are written straight into
 * the fields.
 */
package com.valranor.bean;

/**
 * 分类或分类下的词条
 */
public class SearchTypeBean {

    private String id;
    private String name;
    private String lange;
    private String tolange;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLange() {
        return lange;
    }

    public String getTolange() {
        return tolange;
    }
}
