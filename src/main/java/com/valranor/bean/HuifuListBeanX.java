/*
 * First-level reply record that nests its second-level replies as a list of HuifuListBean.
 */
package com.valranor.bean;

import java.util.List;

/**
 * 留言的一级回复
 */
public class HuifuListBeanX {

    private String id;
    private String name;
    private String content;
    private String updateDate;
    private String huifuNumber;
    //二级回复
    private List<HuifuListBean> huifuList;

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

    public String getHuifuNumber() {
        return huifuNumber;
    }

    /**
     * Returns the stored list itself, which is null if it was never set.
     */
    public List<HuifuListBean> getHuifuList() {
        return huifuList;
    }
}
