/*
 * Stores and reads string key-value pairs in one SharedPreferences file, named after the package
 * unless a name was already set. build must run first so that context is set. save fills the key
 * and value lists, and saveData writes them through one cached Editor in a single commit. get
 * reads back with an empty-string default.
 */
package com.valranor.uitl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

class FSPUtil {
    //键值集合
    private List<String> list_k = new ArrayList<>();
    private List<String> list_v = new ArrayList<>();
    private String TABELNAME = "";
    private Context context;
    //sharedpreferences
    private SharedPreferences sp;
    //editor
    private SharedPreferences.Editor editor;

    public void build(Context cxt) {
        context = cxt;
        // The name is set only when none exists yet and the context is non-null, so later builds
        // keep the first name.
        if (TextUtils.isEmpty(TABELNAME) && (null != context)) {
            TABELNAME = context.getPackageName();
        }
    }

    /**
     * 保存单个键值对
     */
    public void save(String key, String value) {
        //先清空集合,再保存
        clearData();
        list_k.add(key);
        list_v.add(value);
        saveData(list_k, list_v);
    }

    public void save(List<String> list_k, List<String> list_v) {
        //先清空集合,再保存
        clearData();
        saveData(list_k, list_v);
    }

    /**
     * 存入sp数据中
     */
    private void saveData(List<String> list_k, List<String> list_v) {
        if (context == null) {
            FLogUtil.e("当前<FSPUtil>数据保存context为null");
            return;
        }
        // Keys and values are paired by index, so the value list must be at least as long as the
        // key list.
        for (int i = 0; i < list_k.size(); i++) {
            String k = list_k.get(i);
            String v = list_v.get(i);
            getEdit().putString(k,v);
        }
        // commit writes synchronously; the same cached editor is reused by every later save.
        getEdit().commit();
    }

    public String get(String key) {
        return getSp().getString(key, "");
    }

    /**
     * 获取SP
     */
    SharedPreferences getSp() {
        if (null == sp) {
            // Created on first use, which needs build to have set context beforehand.
            sp = context.getSharedPreferences(TABELNAME, Context.MODE_PRIVATE);
        }
        return sp;
    }

    /**
     * 获取editor
     */
    SharedPreferences.Editor getEdit() {
        if (null == editor) {
            editor = getSp().edit();
        }
        return editor;
    }

    /**
     * 功能描述：清空数据集合
     */
    private void clearData() {
        list_k.clear();
        list_v.clear();
    }
}
