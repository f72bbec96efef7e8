/*
 * Read-only reply record with no setters, so its fields, including huifuNumber stored as a string,
 * are filled only by deserialization.
 */
package com.valranor.bean;

/**
 * 留言的二级回复
 */
public class HuifuListBean {

    private String id;
    private String name;
    //被回复人
    private String toName;
    private String content;
    /**
     * The date is kept as a raw string, and no parsing happens here.
     */
    private String updateDate;
    private String huifuNumber;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getToName() {
        return toName;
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
}
