/*
 * Realm model with label, value and isNewRecord, each read and written through its realmGet$ and
 * realmSet$ pair; only label also has a plain getter.
 */
package com.valranor.bean;

import io.realm.DictBeanRealmProxyInterface;
import io.realm.RealmObject;

/**
 * 用户的部门
 */
public class DictBean extends RealmObject implements DictBeanRealmProxyInterface {

    private String label;
    private String value;
    /**
     * Like value, this field is reachable only through the realm accessor pair below.
     */
    private boolean isNewRecord;

    public String getLabel() {
        return label;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public void realmSet$label(String s) {
        label = s;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(String s) {
        value = s;
    }

    @Override
    public boolean realmGet$isNewRecord() {
        return isNewRecord;
    }

    @Override
    public void realmSet$isNewRecord(boolean s) {
        isNewRecord = s;
    }
}
