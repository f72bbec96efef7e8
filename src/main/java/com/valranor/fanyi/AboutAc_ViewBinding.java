/*
 * Connects AboutAc's three TextView fields to views found by id in a source view, and releases
 * them again in unbind.
 */
package com.valranor.fanyi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AboutAc_ViewBinding implements Unbinder {
  private AboutAc target;

  @UiThread
  public AboutAc_ViewBinding(AboutAc target) {
    // With no explicit source, the activity's decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutAc_ViewBinding(AboutAc target, View source) {
    this.target = target;

    // A required lookup fails at bind time if the id is missing or the view is not a TextView.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_about_me = Utils.findRequiredViewAsType(source, R.id.tv_about_me, "field 'tv_about_me'", TextView.class);
    target.tv_about_copyright = Utils.findRequiredViewAsType(source, R.id.tv_about_copyright, "field 'tv_about_copyright'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutAc target = this.target;
    // A second unbind throws instead of quietly clearing a target that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;
    target.tv_about_me = null;
    target.tv_about_copyright = null;
  }
}
