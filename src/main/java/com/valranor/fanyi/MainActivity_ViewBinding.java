/*
 * Connects a MainActivity to its three bottom-bar LinearLayouts. The constructor finds each
 * required view by id, stores it in the activity's field and sends its clicks to the activity's
 * cliack method. The private view fields keep the same views so unbind can detach the listeners
 * later. unbind may be called at most once per instance.
 */
package com.valranor.fanyi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View llSearchView;
  private View llMessageView;
  private View llMyView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, the lookup searches the whole window decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the searched hierarchy, and the
    // description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_home_search, "field 'll_seartch' and method 'cliack'");
    target.ll_seartch = Utils.castView(view, R.id.ll_home_search, "field 'll_seartch'", LinearLayout.class);
    llSearchView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap's dispatch is still
    // pending, so a rapid double tap calls cliack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cliack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_message, "field 'll_message' and method 'cliack'");
    target.ll_message = Utils.castView(view, R.id.ll_home_message, "field 'll_message'", LinearLayout.class);
    llMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cliack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_my, "field 'll_my' and method 'cliack'");
    target.ll_my = Utils.castView(view, R.id.ll_home_my, "field 'll_my'", LinearLayout.class);
    llMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cliack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The cleared target doubles as a flag, so a second unbind throws instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_seartch = null;
    target.ll_message = null;
    target.ll_my = null;

    llSearchView.setOnClickListener(null);
    llSearchView = null;
    llMessageView.setOnClickListener(null);
    llMessageView = null;
    llMyView.setOnClickListener(null);
    llMyView = null;
  }
}
