/*
 * Lazily created shared registry of open activities; addActivity and removeActivity fill and drain
 * it, and killAllActivity empties it in one go.
 */
package com.valranor.uitl;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的Activity管理，BaseAct在onCreate添加、onDestroy移除
 */
public class FActUtil {
    static FActUtil actUtil;
    /**
     * Duplicates are kept; remove drops one occurrence and does nothing if the activity is absent.
     */
    List<Activity> activities = new ArrayList<>();

    public static FActUtil getInstance() {
        if (actUtil == null) {
            actUtil = new FActUtil();
        }
        return actUtil;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有Activity
     */
    public void killAllActivity() {
        // Iterates over a copy so that removeActivity calls made while finishing cannot disturb
        // the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * 退出登录：关闭所有页面，进程不结束（调用处随后打开登录页）
     */
    public void AppExit(Context context) {
        killAllActivity();
    }
}
