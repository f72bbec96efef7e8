/*
 * Registers an update check for the given activity. When the listener reports an available
 * download URL, it shows a DialogOkOrCancle with the new-version message, and if the user confirms
 * it opens the URL with an ACTION_VIEW intent. When there is no update, nothing happens.
 */
package com.valranor.app_update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.valranor.dialog.DialogOkOrCancle;
import com.valranor.fanyi.R;
import com.valranor.inteerface.DialogClickTwoBtnListern;

/**
 * app更新检查，有新版本时询问后打开下载地址
 */
public class UpdateApk {
    public static void updateApk(final Activity activity) {
        PgyUpdateManager.register(activity, new UpdateManagerListener() {
            @Override
            public void onUpdateAvailable(final String downloadUrl) {
                DialogOkOrCancle dialog = new DialogOkOrCancle(activity);
                dialog.setClickListern(new DialogClickTwoBtnListern() {
                    @Override
                    public void callBack(boolean isOk, Dialog dialog) {
                        // The dialog closes on either button; only confirm also launches the
                        // viewer.
                        dialog.dismiss();
                        if (isOk) {
                            // The download itself is left to whichever app handles the URL.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                        }
                    }
                });
                dialog.setTvMsg(activity.getString(R.string.find_new_version));
                dialog.show();
            }

            @Override
            public void onNoUpdateAvailable() {
            }
        });
    }
}
