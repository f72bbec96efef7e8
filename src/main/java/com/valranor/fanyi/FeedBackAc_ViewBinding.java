/*
 * Attaches FeedBackAc's input, counter and submit button fields to views in a source view, and
 * sends submit taps to the activity's click method. unbind releases the fields and removes the
 * listener; calling it twice throws.
 */
package com.valranor.fanyi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedBackAc_ViewBinding implements Unbinder {
  private FeedBackAc target;

  /**
   * Holds the submit button so unbind can remove its click listener.
   */
  private View view2131230771;

  @UiThread
  public FeedBackAc_ViewBinding(FeedBackAc target) {
    // With no source given, views are looked up in the activity's decor view, so the layout must
    // be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackAc_ViewBinding(final FeedBackAc target, View source) {
    this.target = target;

    target.et_mesage = Utils.findRequiredViewAsType(source, R.id.et_mesage, "field 'et_mesage'", EditText.class);
    target.tv_size_num = Utils.findRequiredViewAsType(source, R.id.tv_size_num, "field 'tv_size_num'", TextView.class);
    View view;
    // The view is found once and then cast, so the same instance serves as both the field and the
    // click target.
    view = Utils.findRequiredView(source, R.id.btn_submmit, "field 'btn_submmit' and method 'click'");
    target.btn_submmit = Utils.castView(view, R.id.btn_submmit, "field 'btn_submmit'", Button.class);
    view2131230771 = view;
    // The debouncing listener drops taps that come in quick succession, which limits duplicate
    // submissions.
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
    FeedBackAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_mesage = null;
    target.tv_size_num = null;
    target.btn_submmit = null;

    // Clearing the listener removes the button's reference back to the activity.
    view2131230771.setOnClickListener(null);
    view2131230771 = null;
  }
}
