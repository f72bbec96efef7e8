/*
 * Fragment that asks for READ_EXTERNAL_STORAGE through RxPermissions when button9 is tapped and
 * logs the outcome into textView, one line per message via setMsg.
 */
package com.test;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valranor.base.BaseFrg;
import com.valranor.fanyi.R;
import com.valranor.uitl.IntentUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 获取权限
 */

public class PermissionsFrg extends BaseFrg {

    @BindView(R.id.textView4)
    TextView textView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test1;
    }

    @Override
    public void initView() {
        findViewId(R.id.rl_permiss).setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.button9)
    public void click() {
        RxPermissions permissions = new RxPermissions(getActivity());
        // requestEach emits one Permission per requested name, here exactly one, carrying its
        // granted and rationale flags.
        permissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            setMsg("用户同意权限");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            toast("读写权限被禁止,天气情况将会无法使用");
                            setMsg("读写权限被禁止,天气情况将会无法使用");
                        } else {
                            // Denied with no rationale, the case where the system no longer
                            // prompts; the dialog's only button opens the app's settings page
                            // through IntentUtil.
                            setMsg("权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                            new AlertDialog.Builder(getContext())
                                    .setTitle("提示")
                                    .setMessage("读写权限被禁止,天气情况将会无法使用,是否开启定位权限")
                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            setMsg("用户打开系统设置权限");
                                            IntentUtil.getIntance().openSystemPermissionsPage(getActivity());
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    /**
     * Appends rather than replaces, so repeated taps build up a log.
     */
    void setMsg(String msg) {
        textView.append(msg+"\n");
    }
}
