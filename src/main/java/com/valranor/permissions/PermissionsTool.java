/*
 * Runtime permission helpers. The nested checks and requests start a system prompt, and the
 * platform later hands the result to the Activity's onRequestPermissionsResult, which should pass
 * it here so it is split into one PermissionsCallBack call per permission. showPermissionRefuse
 * covers the case where the prompt will no longer appear.
 */
package com.valranor.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.valranor.fanyi.R;
import com.valranor.inteerface.PermissionsCallBack;
import com.valranor.uitl.IntentUtil;

/**
 * 权限申请，结果在Activity的onRequestPermissionsResult中交给onRequestPermissionsResult处理
 */
public class PermissionsTool {

    /**
     * 读写存储和相机权限
     */
    public static class CamerAndPhoto {
        /**
         * Request codes that the platform returns unchanged to the Activity along with the result.
         */
        static final int PHOTO_CODE = 100;
        static final int CAMERA_CODE = 101;

        /**
         * Checks write storage only; read access is not checked here.
         */
        public static boolean isHasPhotoPermiss(Activity activity) {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }

        public static boolean isHasCameraPermiss(Activity activity) {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        }

        public static void requstPhotoPermiss(Activity activity) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PHOTO_CODE);
        }

        public static void requstCamerPermiss(Activity activity) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_CODE);
        }
    }

    /**
     * 逐个权限回调成功或失败，isHavaPopu为系统是否还会再次弹出申请框
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionsCallBack callBack, Activity activity) {
        // requestCode is not read, so every listed permission is reported the same way whichever
        // request it came from; if the request was interrupted, the arrays are empty and no
        // callback runs.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                callBack.requestPermissionsSuccess(permissions[i]);
            } else {
                // Example: CAMERA denied with don't-ask-again checked gives
                // requestPermissionsFail(CAMERA, false), which is the cue to call
                // showPermissionRefuse.
                callBack.requestPermissionsFail(permissions[i], ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]));
            }
        }
    }

    /**
     * 权限被拒绝且不再弹出时，提示去系统设置页开启
     */
    public static void showPermissionRefuse(String msg, final Activity activity) {
        // Cancel has no listener and only dismisses the dialog; Settings opens the app's detail
        // page through IntentUtil.
        new AlertDialog.Builder(activity).setTitle(R.string.notifyTitle).setMessage(msg)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtil.getIntance().openSystemPermissionsPage(activity);
                    }
                }).show();
    }
}
