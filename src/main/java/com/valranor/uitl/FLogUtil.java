/*
 * Logging wrappers; the untagged methods use TAG, which stays "FLogUtil" until init replaces it
 * with the package name.
 */
package com.valranor.uitl;

import android.content.Context;
import android.util.Log;

public class FLogUtil {
    //不传tag时使用包名
    static String TAG = "FLogUtil";

    public static void init(Context context) {
        TAG = context.getPackageName();
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    /**
     * Unlike d, info logging has no untagged form.
     */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
