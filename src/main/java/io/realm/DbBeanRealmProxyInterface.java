/*
 * Declares paired realmGet$ and realmSet$ methods for six fields: id, name, sex, height, money and
 * age, each pair sharing one type.
 */
package io.realm;

public interface DbBeanRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    //用户名
    String realmGet$name();
    //用户名
    void realmSet$name(String s);
    //性别
    boolean realmGet$sex();
    //性别
    void realmSet$sex(boolean s);
    //身高
    double realmGet$height();
    //身高
    void realmSet$height(double s);
    int realmGet$money();
    void realmSet$money(int s);
    //年龄
    int realmGet$age();
    //年龄
    void realmSet$age(int s);
}
