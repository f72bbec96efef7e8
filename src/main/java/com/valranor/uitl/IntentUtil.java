/*
 * Lazily created shared instance that opens the system settings detail page for this app.
 */
package com.valranor.uitl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class IntentUtil {
    static IntentUtil intentUtil;

    public static IntentUtil getIntance() {
        if (intentUtil == null) {
            intentUtil = new IntentUtil();
        }
        return intentUtil;
    }

    /**
     * 打开系统中本应用的设置页（开启权限）
     */
    public void openSystemPermissionsPage(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package:<name> URI, which is the form the detail settings action expects.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
