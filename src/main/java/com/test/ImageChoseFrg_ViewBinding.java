/*
 * Binds an ImageChoseFrg to its root view. ll_content and three buttons are required lookups that
 * throw if absent, and each button forwards its clicked view to target.click(View) through a
 * debounced listener. The button views are cached so that unbind can detach their listeners;
 * unbind also clears ll_content and marks the binding as cleared by nulling target.
 */
package com.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valranor.fanyi.R;

/**
 * Binds ImageChoseFrg's image container and the image panel's three buttons to click().
 */
public class ImageChoseFrg_ViewBinding implements Unbinder {
  private ImageChoseFrg target;

  private View view2131230795;

  private View view2131230797;

  private View view2131230775;

  @UiThread
  public ImageChoseFrg_ViewBinding(final ImageChoseFrg target, View source) {
    this.target = target;

    View view;
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // The clicked view is passed on, so click(View) distinguishes button8, button_camera and
    // button10 by that argument.
    view = Utils.findRequiredView(source, R.id.button8, "method 'click'");
    view2131230795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_camera, "method 'click'");
    view2131230797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button10, "method 'click'");
    view2131230775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageChoseFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;

    // There are no null checks because the constructor's required lookups guarantee all three
    // fields were set.
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131230797.setOnClickListener(null);
    view2131230797 = null;
    view2131230775.setOnClickListener(null);
    view2131230775 = null;
  }
}
