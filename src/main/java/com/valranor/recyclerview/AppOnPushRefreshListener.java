/*
 * Adds onLoadMore to the platform refresh listener, so one object serves both ends of
 * AppSwipeRefreshLayout.
 */
package com.valranor.recyclerview;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新（onRefresh）和滑到底部加载更多（onLoadMore）的回调。
 */
public interface AppOnPushRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    void onRefresh();

    void onLoadMore();
}
