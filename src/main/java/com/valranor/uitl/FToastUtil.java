/*
 * Shows msg as a short toast; call it from a thread with a Looper, usually the main thread.
 */
package com.valranor.uitl;

import android.content.Context;
import android.widget.Toast;

public class FToastUtil {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
