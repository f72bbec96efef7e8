/*
 * Host activity that shows one demo fragment in fg_content, chosen by the static type set before
 * launch: 0 EventFrg, 1 HttpFrg, 3 ImageChoseFrg, 4 PermissionsFrg, 5 RecyclerViewFrg, while 2
 * only sets a title. Results of activities it starts are forwarded to that fragment.
 */
package com.test;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valranor.base.BaseAct;
import com.valranor.fanyi.R;

/**
 * 测试页面，根据type加载对应的fragment
 */

public class Test1Activity extends BaseAct {
    /**
     * Static, so every instance shares it and it keeps its value across launches until changed; it
     * is read only in onCreate.
     */
    public static int type = 0;

    @Override
    @SuppressLint("CommitTransaction")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test1);
        // The demo fragments inflate this same layout and reveal their own sections, while the
        // activity reveals only the container.
        findViewId(R.id.fg_content).setVisibility(View.VISIBLE);
        Fragment fragment = null;
        switch (type) {
            case 0:
                setTitle("fragment绑定");
                fragment = new EventFrg();
                break;
            case 1:
                setTitle("Http请求");
                fragment = new HttpFrg();
                break;
            // No fragment is created here, so nothing is added and fg_content stays empty.
            case 2:
                setTitle("Real数据库操作");
                break;
            case 3:
                setTitle("图片选择实例");
                fragment = new ImageChoseFrg();
                break;
            case 4:
                setTitle("申请权限");
                fragment = new PermissionsFrg();
                break;
            case 5:
                setTitle("RecyclerView例子");
                fragment = new RecyclerViewFrg();
                break;

        }
        // 没有对应fragment的type不添加；重建时系统已恢复原来的fragment
        if (fragment != null && savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fg_content, fragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择由本页面发起，结果交给fg_content里的fragment
        getSupportFragmentManager().findFragmentById(R.id.fg_content).onActivityResult(requestCode, resultCode, data);
    }

}
