/*
 * Row positions map to three view types: position 0 is the head when one is set, the last position
 * is the foot when one is set, and the rest are data rows offset by the head count. Holders for
 * the head and foot wrap the single stored view, while data rows inflate getViewId and are filled
 * by bindView.
 */
package com.valranor.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用列表适配器：子类给出行布局（getViewId）并填充每行（bindView）。
 * 列表数据用调用者传入的同一个 List，改完后调用 notifyDataSetChanged 即可。
 * 行点击交给传入的监听，没有传时若 Activity 实现了 RecylerViewClicListern 就交给 Activity。
 * addHeadView / addFootView 加的头部、底部是单独的 view type，排在数据前后。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_FOOT = 2;
    private Activity activity;
    private List<T> listData;
    private RecylerViewClicListern<T> clicListern;
    private View headView;
    private View footView;

    public BaseRecyclerAdapter(Activity activity, List<T> listData) {
        // The cast is unchecked, so an Activity that implements the listener must accept this
        // adapter's element type, or a click fails at runtime.
        this(activity, listData, activity instanceof RecylerViewClicListern ? (RecylerViewClicListern<T>) activity : null);
    }

    public BaseRecyclerAdapter(Activity activity, List<T> listData, RecylerViewClicListern<T> clicListern) {
        this.activity = activity;
        this.listData = listData;
        this.clicListern = clicListern;
    }

    public abstract int getViewId();

    public abstract void bindView(RecyclerViewHolder holder, T bean, int position);

    public Activity getActivity() {
        return activity;
    }

    public List<T> getListData() {
        return listData;
    }

    public void addHeadView(View view) {
        headView = view;
    }

    public void addFootView(View view) {
        footView = view;
    }

    /**
     * Either 0 or 1; it is subtracted from a position to get the data index.
     */
    int getHeadCount() {
        return headView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Example: a head, three items and a foot give 5 positions: 0 is the head, 1 to 3 are data
        // indexes 0 to 2, and 4 is the foot.
        return getHeadCount() + listData.size() + (footView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The head is checked first, so with a head, a foot and an empty list, position 0 is the
        // head and position 1 is the foot.
        if (headView != null && position == 0) {
            return TYPE_HEAD;
        }
        if (footView != null && position == getItemCount() - 1) {
            return TYPE_FOOT;
        }
        return 0;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new RecyclerViewHolder(headView);
        }
        if (viewType == TYPE_FOOT) {
            return new RecyclerViewHolder(footView);
        }
        return new RecyclerViewHolder(activity.getLayoutInflater().inflate(getViewId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Head and foot rows keep whatever content their views already have; nothing is bound to
        // them here.
        if (getItemViewType(position) != 0) {
            return;
        }
        final int index = position - getHeadCount();
        bindView(holder, listData.get(index), index);
        if (clicListern != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // index is fixed at bind time, but the item is read at click time, so the
                    // callback gets whatever the list holds at that index then.
                    clicListern.clickListern(view, listData.get(index), index);
                }
            });
        }
    }
}
