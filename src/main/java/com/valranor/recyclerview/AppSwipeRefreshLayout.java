/*
 * Pull-down goes through the inherited refresh listener, while a scroll listener on each
 * RecyclerView child calls onLoadMore at the bottom. setmRefreshingBoth decides which end is
 * active, and setPullRefreshListern must be called before either callback can reach the listener.
 */
package com.valranor.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 包着一个 RecyclerView（直接子 view）的刷新布局：顶部下拉走 SwipeRefreshLayout 自己的刷新，
 * 列表滑到底部时回调 onLoadMore。两种情况都显示同一个转圈，setRefreshOver 结束它。
 */
public class AppSwipeRefreshLayout extends SwipeRefreshLayout {
    private AppOnPushRefreshListener listern;
    /**
     * Written only by setmRefreshingBoth and false by default, so bottom loading stays off until
     * that method is called.
     */
    private boolean isLoadMore;

    public AppSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AppSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only RecyclerViews that are direct children at inflation get the listener; one added
        // later in code never triggers onLoadMore.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // 已到底部且列表确实滚动过（内容超过一屏），并且当前没在刷新
                        if (isLoadMore && listern != null && !isRefreshing()
                                && !recyclerView.canScrollVertically(1) && recyclerView.canScrollVertically(-1)) {
                            // Showing the spinner first makes isRefreshing true, so later scroll
                            // events do not call onLoadMore again until setRefreshOver runs.
                            setRefreshing(true);
                            listern.onLoadMore();
                        }
                    }
                });
            }
        }
    }

    public void setmRefreshingBoth(SwipeRefreshEnum refreshEnum) {
        // Example: BOTTOM disables the pull gesture and turns load-more on; NONE turns both off.
        setEnabled(refreshEnum == SwipeRefreshEnum.TOP || refreshEnum == SwipeRefreshEnum.BOTH);
        isLoadMore = refreshEnum == SwipeRefreshEnum.BOTTOM || refreshEnum == SwipeRefreshEnum.BOTH;
    }

    public void setPullRefreshListern(AppOnPushRefreshListener listern) {
        this.listern = listern;
        setOnRefreshListener(listern);
    }

    public void setRefreshOver() {
        setRefreshing(false);
    }
}
