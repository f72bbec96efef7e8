/*
 * Called only for data rows; head and foot rows never trigger it.
 */
package com.valranor.recyclerview;

import android.view.View;

/**
 * 列表行点击回调：view 是被点的行，t 是该行数据，postion 是它在数据列表里的下标（不含头部）。
 */
public interface RecylerViewClicListern<T> {
    void clickListern(View view, T t, int postion);
}
