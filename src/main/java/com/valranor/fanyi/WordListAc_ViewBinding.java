/*
 * Assigns WordListAc's recycler view and swipe layout fields by id and clears them on unbind. The
 * one-argument constructor searches the activity's decor view. findRequiredViewAsType throws if
 * either view is missing or has the wrong type. unbind nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.valranor.fanyi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valranor.recyclerview.AppSwipeRefreshLayout;

public class WordListAc_ViewBinding implements Unbinder {
  private WordListAc target;

  @UiThread
  public WordListAc_ViewBinding(WordListAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordListAc_ViewBinding(WordListAc target, View source) {
    this.target = target;

    target.recyelerview = Utils.findRequiredViewAsType(source, R.id.recyelerview, "field 'recyelerview'", RecyclerView.class);
    target.wip = Utils.findRequiredViewAsType(source, R.id.wip, "field 'wip'", AppSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordListAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyelerview = null;
    target.wip = null;
  }
}
