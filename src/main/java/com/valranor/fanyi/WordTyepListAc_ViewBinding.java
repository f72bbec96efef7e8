/*
 * Assigns WordTyepListAc's recycler view field by id, searching the activity's decor view when
 * only the activity is given, and clears it on unbind. unbind nulls target first, so calling it
 * twice throws IllegalStateException.
 */
package com.valranor.fanyi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WordTyepListAc_ViewBinding implements Unbinder {
  private WordTyepListAc target;

  @UiThread
  public WordTyepListAc_ViewBinding(WordTyepListAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordTyepListAc_ViewBinding(WordTyepListAc target, View source) {
    this.target = target;

    target.recyelerview = Utils.findRequiredViewAsType(source, R.id.recyelerview, "field 'recyelerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordTyepListAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyelerview = null;
  }
}
