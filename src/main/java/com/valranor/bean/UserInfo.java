/*
 * Realm-persisted record of the logged-in user, keyed by id. The realmGet$ and realmSet$ pairs
 * implement the proxy interface and read or write the same private fields that the public getters
 * return, so both paths see one value per field. Only id, name, token, logo and dict have public
 * getters; the other fields are reachable through the proxy accessors alone.
 */
package com.valranor.bean;

import io.realm.RealmObject;
import io.realm.UserInfoRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

/**
 * 登录用户信息
 */
public class UserInfo extends RealmObject implements UserInfoRealmProxyInterface {

    /**
     * Primary key, so Realm keeps at most one stored user per id value.
     */
    @PrimaryKey
    private String id;
    //用户名
    private String name;
    //工号
    private String jobNumber;
    private String createDate;
    private String updateDate;
    private String remarks;
    /**
     * Returned by getToken; in this class it is set only through realmSet$token.
     */
    private String token;
    //头像
    private String logo;
    /**
     * A primitive int, so an unset department reads as 0 rather than null.
     */
    private int department;
    private String pwd;
    //部门
    private DictBean dict;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getLogo() {
        return logo;
    }

    public DictBean getDict() {
        return dict;
    }

    /**
     * The proxy accessors below do a direct field read or write and nothing more, with no checks
     * on null or empty input.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String s) {
        id = s;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String s) {
        name = s;
    }

    @Override
    public String realmGet$jobNumber() {
        return jobNumber;
    }

    @Override
    public void realmSet$jobNumber(String s) {
        jobNumber = s;
    }

    @Override
    public String realmGet$createDate() {
        return createDate;
    }

    @Override
    public void realmSet$createDate(String s) {
        createDate = s;
    }

    @Override
    public String realmGet$updateDate() {
        return updateDate;
    }

    @Override
    public void realmSet$updateDate(String s) {
        updateDate = s;
    }

    @Override
    public String realmGet$remarks() {
        return remarks;
    }

    @Override
    public void realmSet$remarks(String s) {
        remarks = s;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public void realmSet$token(String s) {
        token = s;
    }

    @Override
    public String realmGet$logo() {
        return logo;
    }

    @Override
    public void realmSet$logo(String s) {
        logo = s;
    }

    @Override
    public int realmGet$department() {
        return department;
    }

    @Override
    public void realmSet$department(int s) {
        department = s;
    }

    @Override
    public String realmGet$pwd() {
        return pwd;
    }

    @Override
    public void realmSet$pwd(String s) {
        pwd = s;
    }

    @Override
    public DictBean realmGet$dict() {
        return dict;
    }

    /**
     * Replaces the whole dict reference; the linked object itself is not copied.
     */
    @Override
    public void realmSet$dict(DictBean d) {
        dict = d;
    }
}
