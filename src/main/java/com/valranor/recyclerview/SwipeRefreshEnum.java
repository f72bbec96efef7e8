/*
 * setmRefreshingBoth maps TOP or BOTH to pull-down, and BOTTOM or BOTH to load-more.
 */
package com.valranor.recyclerview;

/**
 * AppSwipeRefreshLayout 哪一端可用：无、顶部下拉刷新、底部加载更多、两端。
 */
public enum SwipeRefreshEnum {
    NONE, TOP, BOTTOM, BOTH
}
