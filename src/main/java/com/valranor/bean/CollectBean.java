/*
 * Read-only favourite record filled by deserialization, except for the public, mutable type flag
 * that callers set themselves.
 */
package com.valranor.bean;

/**
 * 收藏的词条，也作为EventBus的收藏事件
 */
public class CollectBean {

    private String id;
    //词条id
    private String fk_id;
    private String transType;
    private String lange;
    private String tolange;
    //收藏列表里点击时为1
    public int type;

    public String getId() {
        return id;
    }

    public String getFk_id() {
        return fk_id;
    }

    public String getTransType() {
        return transType;
    }

    public String getLange() {
        return lange;
    }

    public String getTolange() {
        return tolange;
    }
}
