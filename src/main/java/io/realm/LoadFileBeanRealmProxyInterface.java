/*
 * Declares a realmGet$ and realmSet$ pair for each of seventeen fields: strings such as id,
 * fileName, name, url, number, version and createTime; long total and current; int statue and
 * fileType; isLoadOver, isOverZip and isNewRecord flags; and a float packageSize.
 */
package io.realm;

public interface LoadFileBeanRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String s);
    String realmGet$fileName();
    void realmSet$fileName(String s);
    String realmGet$name();
    void realmSet$name(String s);
    String realmGet$url();
    void realmSet$url(String s);
    /**
     * total and current are long, so values past the int limit of 2147483647 fit.
     */
    long realmGet$total();
    void realmSet$total(long l);
    boolean realmGet$isLoadOver();
    void realmSet$isLoadOver(boolean b);
    int realmGet$statue();
    void realmSet$statue(int integer);
    int realmGet$fileType();
    void realmSet$fileType(int i);
    String realmGet$type();
    void realmSet$type(String s);
    long realmGet$current();
    void realmSet$current(long l);
    boolean realmGet$isOverZip();
    void realmSet$isOverZip(boolean b);
    String realmGet$number();
    void realmSet$number(String s);
    String realmGet$version();
    void realmSet$version(String s);
    float realmGet$packageSize();
    void realmSet$packageSize(float s);
    String realmGet$packageType();
    void realmSet$packageType(String s);
    String realmGet$createTime();
    void realmSet$createTime(String s);
    boolean realmGet$isNewRecord();
    void realmSet$isNewRecord(boolean b);
}
