/*
 * Set the container with setFragmentResId and add fragments before calling showFrl. showFrl adds a
 * fragment to the container the first time it is shown and hides the others, all in one immediate
 * transaction.
 */
package com.valranor.uitl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个容器里切换多个Fragment，添加顺序即下标
 */
public class FragmentUtil {
    FragmentActivity activity;
    int resId;
    List<Fragment> fragments = new ArrayList<>();
    int currentIndex;

    public FragmentUtil(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setFragmentResId(int resId) {
        this.resId = resId;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    /**
     * 显示下标为index的Fragment，隐藏其他；第一次显示时添加到容器
     */
    public void showFrl(int index) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                // isAdded is up to date because commitNow applies each transaction before
                // returning.
                if (!fragment.isAdded()) {
                    ft.add(resId, fragment);
                }
                ft.show(fragment);
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        ft.commitNow();
        // Set even when index is outside the list, in which case nothing is shown and
        // getCurrentFrl throws.
        currentIndex = index;
    }

    public Fragment getCurrentFrl() {
        // Before any showFrl call this returns the first fragment, since currentIndex starts at 0.
        return fragments.get(currentIndex);
    }
}
