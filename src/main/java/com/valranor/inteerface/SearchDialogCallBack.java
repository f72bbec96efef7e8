/*
 * Receives an int and a string together when a search dialog selection is made.
 */
package com.valranor.inteerface;

/**
 * 搜索弹窗选中回调
 */
public interface SearchDialogCallBack {
    void clickCallBack(int i, String str);
}
