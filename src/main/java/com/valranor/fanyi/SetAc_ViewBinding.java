/*
 * Attaches one debounced listener to each of SetAc's six rows, and every listener forwards the
 * clicked view to click, which has to tell the rows apart by that view. No target fields are
 * written; the row views are held here only so that unbind can remove their listeners.
 */
package com.valranor.fanyi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Routes the clicks on SetAc's six rows to click().
 */
public class SetAc_ViewBinding implements Unbinder {
  private SetAc target;

  private View tvAboutMeView;

  private View tvExitView;

  private View tvFeedbackView;

  private View tvLanguageView;

  private View tvUpdatePwdView;

  private View tvLoadVarView;

  @UiThread
  public SetAc_ViewBinding(SetAc target) {
    // A decor view root means the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAc_ViewBinding(final SetAc target, View source) {
    this.target = target;

    View view;
    // The description names only the method because no field is bound; a missing id still throws.
    view = Utils.findRequiredView(source, R.id.tv_about_me, "method 'click'");
    // Stored per row so unbind can reach the view, since the local view variable is reused for the
    // next row.
    tvAboutMeView = view;
    // Debouncing is shared by all debounced listeners: a second tap before the main thread
    // re-enables clicks is dropped, even when it lands on a different row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'click'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'click'");
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_language, "method 'click'");
    tvLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_pwd, "method 'click'");
    tvUpdatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_load_var, "method 'click'");
    tvLoadVarView = view;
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
    // Works on the field directly rather than a local copy, because no target fields need
    // clearing; the throw still stops a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvAboutMeView.setOnClickListener(null);
    tvAboutMeView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvLanguageView.setOnClickListener(null);
    tvLanguageView = null;
    tvUpdatePwdView.setOnClickListener(null);
    tvUpdatePwdView = null;
    tvLoadVarView.setOnClickListener(null);
    tvLoadVarView = null;
  }
}
