/*
 * Binds CollectListAc's RecyclerView and refresh layout fields to the views with the recyelerview
 * and wip ids, and clears them in unbind.
 */
package com.valranor.fanyi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valranor.recyclerview.AppSwipeRefreshLayout;

public class CollectListAc_ViewBinding implements Unbinder {
  private CollectListAc target;

  @UiThread
  public CollectListAc_ViewBinding(CollectListAc target) {
    // Uses the activity's decor view, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectListAc_ViewBinding(CollectListAc target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.recyelerview, "field 'rcv'", RecyclerView.class);
    target.wip = Utils.findRequiredViewAsType(source, R.id.wip, "field 'wip'", AppSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectListAc target = this.target;
    // A second unbind throws, because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.wip = null;
  }
}
