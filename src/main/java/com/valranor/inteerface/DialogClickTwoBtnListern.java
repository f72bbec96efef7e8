/*
 * Receives which of the two buttons was pressed, together with the dialog itself.
 */
package com.valranor.inteerface;

import android.app.Dialog;

/**
 * 两个按钮弹窗的点击回调，true为确定
 */
public interface DialogClickTwoBtnListern {
    void callBack(boolean isOk, Dialog dialog);
}
