/*
 * Wraps one Realm, opened from the default configuration when the shared instance is first
 * requested, and offers generic lookups, inserts, updates and deletes keyed on an "id" field, plus
 * operations on LoadFileBean download records. Every write runs between beginTransaction and
 * commitTransaction on that same Realm. Update methods first find the managed row and change it
 * inside a transaction, while queries that return objects hand back detached copies made with
 * copyFromRealm.
 */
package com.valranor.db;

import com.valranor.bean.LoadFileBean;
import com.valranor.uitl.FLogUtil;
import com.test.DbBean;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.lang.reflect.Method;
import java.util.List;

public class DbHelper {
    Realm mRealm;
    final String DB_NAME = "demo.realm";

    DbHelper() {
        mRealm = Realm.getDefaultInstance();
    }

    static DbHelper dbHelper;

    /**
     * Creates the instance on the first call only; a Realm instance belongs to the thread that
     * opened it, so callers should stay on that thread.
     */
    public static DbHelper getIntance() {
        if (dbHelper == null) {
            dbHelper = new DbHelper();
        }
        return dbHelper;
    }

    public Realm getRealmDb() {
        return mRealm;
    }

    public <E extends RealmObject> boolean isObjExit(Class<E> eClass) {
        return mRealm.where(eClass).findFirst() != null;
    }

    public <E extends RealmObject> boolean isObjExist(String id, Class<E> eClass) {
        E info = mRealm.where(eClass).equalTo("id", id).findFirst();
        return info != null;
    }

    public void close() {
        if (mRealm != null) {
            mRealm.close();
        }
    }

    /**
     * Expects a row with this id to exist; the copy is detached, so changing it does not touch the
     * database until it goes through addObj.
     */
    public <E extends RealmObject> E queryObjById(String id, Class<E> clazz) {
        E info = mRealm.where(clazz).equalTo("id", id).findFirst();
        E duplicate = mRealm.copyFromRealm(info);
        return duplicate;
    }

    /**
     * Checks existence, then queries again for the managed row and renames it inside a
     * transaction; an unknown id only logs an error.
     */
    public void updateObj(String id, String newName) {
        if (isObjExist(id, DbBean.class)) {
            DbBean info = mRealm.where(DbBean.class).equalTo("id", id).findFirst();
            mRealm.beginTransaction();
            info.setName(newName);
            mRealm.commitTransaction();
        } else {
            FLogUtil.e("要更新的数据不存在");
        }
    }

    public <E extends RealmObject> void updateObj1(String id, String newName, String fileName, Class<E> clazz) {


        E e = mRealm.where(clazz).equalTo("id", id).findFirst();
        mRealm.beginTransaction();
        clazz.getDeclaredMethods();

        Method setname = null;
        try {
            // Finds setName(String) declared on clazz itself and invokes it on the managed row;
            // any reflection failure is printed and the transaction still commits.
            setname = clazz.getDeclaredMethod("setName", String.class);
            setname.invoke(e, newName);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        mRealm.commitTransaction();

    }

    public void addObj(RealmObject raalmBean) {
        //插入或更新
        mRealm.beginTransaction();
        // Inserts the object or overwrites the stored row with the same primary key; Realm needs
        // the class to define a primary key for this call.
        mRealm.copyToRealmOrUpdate(raalmBean);
        mRealm.commitTransaction();
    }

    public <E extends RealmObject> void deleteObj(String id, Class<E> clazz) {
        E info = mRealm.where(clazz).equalTo("id", id).findFirst();
        mRealm.beginTransaction();
        info.deleteFromRealm();
        mRealm.commitTransaction();
    }

    public <E extends RealmObject> void deleteAllObj(Class<E> clazz) {
        RealmResults<E> results = mRealm.where(clazz).findAll();
        mRealm.beginTransaction();
        results.deleteAllFromRealm();
        mRealm.commitTransaction();
    }

    public <T extends RealmModel> List<T> queryAllObj(Class<T> clazz) {
        // Rows are sorted ascending by id and copied out, so the list stays usable after the Realm
        // closes.
        RealmResults<T> results = mRealm.where(clazz).findAll().sort("id");
        List<T> copiedList = mRealm.copyFromRealm(results);
        return copiedList;
    }

    /**
     * 文件下载存储相关操作
     **/
    //更新下载表数据
    public void updateLoadFileObj(LoadFileBean mLoadFileBean) {

        // Copies current, total, statue, isLoadOver and isOverZip from the given bean onto the
        // stored row with its id; a null bean or unknown id only logs.
        if (mLoadFileBean != null && isObjExist(mLoadFileBean.getId(), LoadFileBean.class)) {
            LoadFileBean info = mRealm.where(LoadFileBean.class).equalTo("id", mLoadFileBean.getId()).findFirst();
            mRealm.beginTransaction();
            info.realmSet$current(mLoadFileBean.realmGet$current());
            info.realmSet$total(mLoadFileBean.realmGet$total());
            info.realmSet$statue(mLoadFileBean.realmGet$statue());
            info.realmSet$isLoadOver(mLoadFileBean.realmGet$isLoadOver());
            info.realmSet$isOverZip(mLoadFileBean.realmGet$isOverZip());
            mRealm.commitTransaction();
        } else {
            FLogUtil.e("========dbhelper更新下载文件数据失败==========");
        }
    }

    //添加添加下载表表数据
    public void addLoadFfilesObj(List<LoadFileBean> mLoadFileBeans) {
        //插入或更新
        mRealm.beginTransaction();
        // Writes the whole list in one transaction, replacing rows that share a primary key.
        mRealm.insertOrUpdate(mLoadFileBeans);
        mRealm.commitTransaction();
    }
    //查找下载表数据
    public List<LoadFileBean> queryAllLoadFile(boolean isImage) {
        // true selects rows whose fileType is 1, false those whose fileType is 0.
        int fileType = isImage == true ? 1 : 0;
        RealmResults<LoadFileBean> results = mRealm.where(LoadFileBean.class).equalTo("fileType", fileType).findAll();
        List<LoadFileBean> copiedList = mRealm.copyFromRealm(results);
        return copiedList;
    }
}
