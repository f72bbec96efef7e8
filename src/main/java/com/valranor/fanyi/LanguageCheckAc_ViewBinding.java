/*
 * Wires LanguageCheckAc's three language rows: each one is found in the source view, cast into a
 * target field and given a debounced listener that calls click with the tapped view. unbind must
 * run once, after binding, and undoes both steps.
 */
package com.valranor.fanyi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds LanguageCheckAc's three language rows, each both a field and a click source for click().
 */
public class LanguageCheckAc_ViewBinding implements Unbinder {
  private LanguageCheckAc target;

  private View tvCnView;

  private View tvEnView;

  private View tvJpView;

  @UiThread
  public LanguageCheckAc_ViewBinding(LanguageCheckAc target) {
    // Uses the window's decor view as the root, so setContentView must already have run or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageCheckAc_ViewBinding(final LanguageCheckAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing and puts this description in the message.
    view = Utils.findRequiredView(source, R.id.tv_cn, "field 'tv_cn' and method 'click'");
    target.tv_cn = Utils.castView(view, R.id.tv_cn, "field 'tv_cn'", TextView.class);
    // Kept so unbind can still detach the listener after the target field is cleared.
    tvCnView = view;
    // The debounced listener drops a click that arrives before the previous click's re-enable has
    // run on the main thread, and this holds across all debounced views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_en, "field 'tv_en' and method 'click'");
    target.tv_en = Utils.castView(view, R.id.tv_en, "field 'tv_en'", TextView.class);
    tvEnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jp, "field 'tv_jp' and method 'click'");
    target.tv_jp = Utils.castView(view, R.id.tv_jp, "field 'tv_jp'", TextView.class);
    tvJpView = view;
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
    LanguageCheckAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above.
    this.target = null;

    target.tv_cn = null;
    target.tv_en = null;
    target.tv_jp = null;

    tvCnView.setOnClickListener(null);
    tvCnView = null;
    tvEnView.setOnClickListener(null);
    tvEnView = null;
    tvJpView.setOnClickListener(null);
    tvJpView = null;
  }
}
