/*
 * Shows a list of Strings as rows of R.layout.textview, writing each item and its position into
 * tv_content, so "a" at position 2 reads "a==2". Both constructors hand the context and list to
 * the base class; the second also passes a click listener.
 */
package com.test;

import android.app.Activity;

import com.valranor.fanyi.R;
import com.valranor.recyclerview.BaseRecyclerAdapter;
import com.valranor.recyclerview.RecyclerViewHolder;
import com.valranor.recyclerview.RecylerViewClicListern;

import java.util.List;

public class TestAdapter extends BaseRecyclerAdapter<String> {
    public TestAdapter(Activity mContext, List<String> lists) {
        super(mContext, lists);
    }

    public TestAdapter(Activity mContext, List<String> lists, RecylerViewClicListern clicListern) {
        super(mContext, lists, clicListern);
    }

    @Override
    public int getViewId() {
        return R.layout.textview;
    }

    @Override
    public void bindView(RecyclerViewHolder holder, String bean, int position) {
        holder.setTextViewValue(R.id.tv_content, bean +"==" + position);
    }
}
