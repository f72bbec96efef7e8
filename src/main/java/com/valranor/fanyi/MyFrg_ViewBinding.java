/*
 * Wires MyFrg's layout to the fragment. The constructor looks up required views, fills six fields
 * and attaches debounced click listeners to three views, each forwarding to onclick. unbind
 * reverses this once: it nulls the fields and detaches the listeners.
 */
package com.valranor.fanyi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valranor.recyclerview.AppSwipeRefreshLayout;
import de.hdodenhof.circleimageview.CircleImageView;

public class MyFrg_ViewBinding implements Unbinder {
  private MyFrg target;

  /**
   * These hold the clicked views so unbind can detach their listeners; the avatar view also fills
   * iv_head.
   */
  private View view2131230878;

  private View view2131230877;

  private View view2131231036;

  @UiThread
  public MyFrg_ViewBinding(final MyFrg target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'iv_head' and method 'onclick'");
    target.iv_head = Utils.castView(view, R.id.iv_user_head, "field 'iv_head'", CircleImageView.class);
    view2131230878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_name'", TextView.class);
    target.tv_job = Utils.findRequiredViewAsType(source, R.id.tv_user_section, "field 'tv_job'", TextView.class);
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.recyelerview, "field 'rcv'", RecyclerView.class);
    target.wip = Utils.findRequiredViewAsType(source, R.id.wip, "field 'wip'", AppSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'onclick'");
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_more, "method 'onclick'");
    view2131231036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFrg target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_job = null;
    target.iv_no_data = null;
    target.rcv = null;
    target.wip = null;

    // The listeners are removed so the views no longer call into the fragment after unbinding.
    view2131230878.setOnClickListener(null);
    view2131230878 = null;
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
    view2131231036.setOnClickListener(null);
    view2131231036 = null;
  }
}
