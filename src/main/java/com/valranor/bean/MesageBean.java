/*
 * Read-only message record holding its text, author name, update time and first-level replies; it
 * has no setters, so its fields can only be filled by code that writes them directly.
 */
package com.valranor.bean;

import java.util.List;

/**
 * 留言
 */
public class MesageBean {

    private String id;
    private String name;
    private String content;
    private String updateDate;
    //"1"时显示查看更多
    private String is_more;
    //一级回复
    private List<HuifuListBeanX> huifuList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getIs_more() {
        return is_more;
    }

    public List<HuifuListBeanX> getHuifuList() {
        return huifuList;
    }
}
