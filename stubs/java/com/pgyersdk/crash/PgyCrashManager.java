// Stand-in for Pgyer's crash-report SDK (com.pgyersdk), which is not served: registering reports nothing anywhere.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {
    private static Context context;

    public static void register(Context ctx) {
        context = ctx;
    }
}
