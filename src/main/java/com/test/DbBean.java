/*
 * Realm-persisted record of one person: a string id, name, age, boolean sex, money and height,
 * each held in a private field and reached through the accessors below.
 */
package com.test;

import io.realm.RealmObject;

/**
 * Realm数据库实体类
 */

public class DbBean extends RealmObject {

    private String id;

    private String name;
    private int age;
    /**
     * Stored as a boolean; this class does not fix which value stands for which sex.
     */
    private boolean sex;
    private int money;
    private double height;

    public void setAge(int age) {
        this.age = age;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }


}
