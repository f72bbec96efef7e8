/*
 * Thin holder that looks up child views by id on every call, with no caching.
 */
package com.valranor.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * BaseRecyclerAdapter 的行 holder，按 id 在行里找控件。
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Throws if the id is not found, because the lookup returns null, or if the view is not a
     * TextView.
     */
    public void setTextViewValue(int id, String value) {
        ((TextView) getView(id)).setText(value);
    }
}
