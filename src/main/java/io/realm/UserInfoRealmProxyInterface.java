/*
 * Declares realmGet$ and realmSet$ pairs for string fields id, name, jobNumber, createDate,
 * updateDate, remarks, token, logo and pwd, plus an int department and a DictBean dict.
 */
package io.realm;

import com.valranor.bean.DictBean;

public interface UserInfoRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String s);
    //用户名
    String realmGet$name();
    //用户名
    void realmSet$name(String s);
    //工号
    String realmGet$jobNumber();
    //工号
    void realmSet$jobNumber(String s);
    //创建日期
    String realmGet$createDate();
    //创建日期
    void realmSet$createDate(String s);
    //修改日期
    String realmGet$updateDate();
    //修改日期
    void realmSet$updateDate(String s);
    //备注
    String realmGet$remarks();
    //备注
    void realmSet$remarks(String s);
    //token
    String realmGet$token();
    //token
    void realmSet$token(String s);
    //图片
    String realmGet$logo();
    //图片
    void realmSet$logo(String s);
    int realmGet$department();
    void realmSet$department(int s);
    String realmGet$pwd();
    void realmSet$pwd(String s);
    /**
     * dict is the only accessor pair whose type is a class, DictBean, rather than a String or int,
     * which is why that import is needed.
     */
    DictBean realmGet$dict();
    void realmSet$dict(DictBean d);
}
