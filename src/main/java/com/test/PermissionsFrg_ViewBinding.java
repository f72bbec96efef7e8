/*
 * Binds a PermissionsFrg: R.id.textView4 fills its textView field, and R.id.button9 gets a
 * debounced listener calling the no-argument click(). unbind nulls the field, detaches the
 * listener and throws if it is called a second time.
 */
package com.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valranor.fanyi.R;

/**
 * Binds PermissionsFrg's message view; R.id.button9 asks for the permission.
 */
public class PermissionsFrg_ViewBinding implements Unbinder {
  private PermissionsFrg target;

  private View view2131230796;

  @UiThread
  public PermissionsFrg_ViewBinding(final PermissionsFrg target, View source) {
    this.target = target;

    View view;
    // Field and id names differ; the third argument is the description findRequiredViewAsType puts
    // in its exception when the view is missing.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button9, "method 'click'");
    view2131230796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // click() takes no view here because only one button routes to it.
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionsFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    view2131230796.setOnClickListener(null);
    view2131230796 = null;
  }
}
