/*
 * Shows each saved word pair from a list of CollectBean in one row, and posts that row's bean on
 * the default EventBus when its collect icon is tapped, so a subscriber elsewhere can act on it.
 * Only the constructor that takes a boolean can make the tap mark the bean with type 1 before
 * posting.
 */
package com.valranor.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valranor.bean.CollectBean;
import com.valranor.fanyi.R;
import com.valranor.recyclerview.BaseRecyclerAdapter;
import com.valranor.recyclerview.RecyclerViewHolder;
import com.valranor.recyclerview.RecylerViewClicListern;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectAdatper extends BaseRecyclerAdapter<CollectBean> {
    /**
     * When true, a tap sets the bean's type to 1 before it is posted; only the boolean constructor
     * sets this, so the other two leave it false.
     */
    boolean isList;

    public CollectAdatper(Activity act, List<CollectBean> lis, boolean isList) {
        super(act, lis);
        this.isList = isList;
    }

    public CollectAdatper(Activity act, List<CollectBean> listData) {
        super(act, listData);
    }

    public CollectAdatper(Activity act, List<CollectBean> lis, RecylerViewClicListern listern) {
        super(act, lis, listern);
    }

    @Override
    public int getViewId() {
        return R.layout.item_collect;
    }

    @Override
    public void bindView(RecyclerViewHolder holder, final CollectBean bean, int posaition) {
        TextView tv_cn = (TextView) holder.getView(R.id.tv_word_cn);
        TextView tv_en = (TextView) holder.getView(R.id.tv_word_en);
        ImageView iv_collect = (ImageView) holder.getView(R.id.iv_collect);
        // The texts are filled only for a non-null bean, but the click listener below is attached
        // either way.
        if (bean != null) {
            tv_cn.setText(bean.getLange());
            tv_en.setText(bean.getTolange());
        }
        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isList) {
                    bean.type = 1;
                }
                // The bean object itself is the event, so any subscriber for CollectBean receives
                // it with the type it now holds.
                EventBus.getDefault().post(bean);
            }
        });
    }
}
