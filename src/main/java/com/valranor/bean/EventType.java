/*
 * Event payload with public mutable fields. The three constructors chain, so each one sets type
 * and object, and when index or data is left out it defaults to 0 or null.
 */
package com.valranor.bean;

/**
 * EventBus事件：type区分事件，object、index、data为附带数据
 */
public class EventType {

    public String type;
    public Object object;
    public int index;
    public String data;

    public EventType(String type, Object object) {
        this.type = type;
        this.object = object;
    }

    public EventType(String type, Object object, int index) {
        this(type, object);
        this.index = index;
    }

    public EventType(String type, Object object, int index, String data) {
        this(type, object, index);
        this.data = data;
    }
}
