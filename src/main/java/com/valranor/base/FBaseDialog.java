/*
 * Template dialog whose constructor hides the title, inflates the subclass layout and calls
 * initView.
 */
package com.valranor.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 对话框基类：构造时加载getViewId()的布局，再调用initView()
 */
public abstract class FBaseDialog extends Dialog {

    public FBaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These calls run inside the superclass constructor, so subclass field initializers have
        // not run yet when getViewId and initView execute.
        setContentView(getViewId());
        initView();
    }

    protected abstract int getViewId();

    protected abstract void initView();
}
