/*
 * Realm model for a downloadable package, keyed by id, combining server fields such as name, url,
 * version and packageSize with local progress: the total and current byte counts, statue,
 * isLoadOver and isOverZip. Each field is read and written through its own realmGet$ and realmSet$
 * pair. The app side gets a few plain getters and a single setter, for fileType.
 */
package com.valranor.bean;

import io.realm.LoadFileBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 资源包，服务器数据加上本地下载状态
 */
public class LoadFileBean extends RealmObject implements LoadFileBeanRealmProxyInterface {

    /**
     * PrimaryKey makes id unique in the Realm; adding a second object with an existing id through
     * copyToRealm fails, while copyToRealmOrUpdate overwrites it.
     */
    @PrimaryKey
    private String id;
    private String fileName;
    private String name;
    private String url;
    //文件总大小和已下载大小
    private long total;
    //是否下载完成
    private boolean isLoadOver;
    //下载状态 0没有下载，1暂停，2下载成功，3下载中
    private int statue;
    //1图片包 0语音包
    private int fileType;
    private String type;
    /**
     * Paired with total for progress: for example, current 512 of total 2048 means a quarter is
     * downloaded.
     */
    private long current;
    //是否解压完成
    private boolean isOverZip;
    private String number;
    private String version;
    //包大小KB
    private float packageSize;
    private String packageType;
    private String createTime;
    private boolean isNewRecord;

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getNumber() {
        return number;
    }

    public float getPackageSize() {
        return packageSize;
    }

    public String getPackageType() {
        return packageType;
    }

    /**
     * The only plain setter; every other field changes only through its realmSet$ method.
     */
    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * Each realmGet$ and realmSet$ method below only reads or writes its own field, with no
     * conversion or validation.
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
    public String realmGet$fileName() {
        return fileName;
    }

    @Override
    public void realmSet$fileName(String s) {
        fileName = s;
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
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String s) {
        url = s;
    }

    @Override
    public long realmGet$total() {
        return total;
    }

    @Override
    public void realmSet$total(long l) {
        total = l;
    }

    @Override
    public boolean realmGet$isLoadOver() {
        return isLoadOver;
    }

    @Override
    public void realmSet$isLoadOver(boolean b) {
        isLoadOver = b;
    }

    @Override
    public int realmGet$statue() {
        return statue;
    }

    /**
     * Any int is accepted; nothing here limits statue to the documented states 0 to 3.
     */
    @Override
    public void realmSet$statue(int integer) {
        statue = integer;
    }

    @Override
    public int realmGet$fileType() {
        return fileType;
    }

    @Override
    public void realmSet$fileType(int i) {
        fileType = i;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String s) {
        type = s;
    }

    @Override
    public long realmGet$current() {
        return current;
    }

    /**
     * Nothing ties current to total, so progress math must not assume current never exceeds total.
     */
    @Override
    public void realmSet$current(long l) {
        current = l;
    }

    @Override
    public boolean realmGet$isOverZip() {
        return isOverZip;
    }

    @Override
    public void realmSet$isOverZip(boolean b) {
        isOverZip = b;
    }

    @Override
    public String realmGet$number() {
        return number;
    }

    @Override
    public void realmSet$number(String s) {
        number = s;
    }

    @Override
    public String realmGet$version() {
        return version;
    }

    @Override
    public void realmSet$version(String s) {
        version = s;
    }

    @Override
    public float realmGet$packageSize() {
        return packageSize;
    }

    @Override
    public void realmSet$packageSize(float s) {
        packageSize = s;
    }

    @Override
    public String realmGet$packageType() {
        return packageType;
    }

    @Override
    public void realmSet$packageType(String s) {
        packageType = s;
    }

    @Override
    public String realmGet$createTime() {
        return createTime;
    }

    @Override
    public void realmSet$createTime(String s) {
        createTime = s;
    }

    @Override
    public boolean realmGet$isNewRecord() {
        return isNewRecord;
    }

    @Override
    public void realmSet$isNewRecord(boolean b) {
        isNewRecord = b;
    }
}
