/*
 * Wires an EventFrg to views found under a root view. The constructor stores two required views
 * into the fragment's fields and gives R.id.button a debounced listener, and unbind reverses both
 * steps. The target field doubles as the bound flag, so a second unbind throws
 * IllegalStateException.
 */
package com.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valranor.fanyi.R;

/**
 * Binds EventFrg's views; R.id.button posts the string through click().
 */
public class EventFrg_ViewBinding implements Unbinder {
  private EventFrg target;

  /**
   * Kept only so unbind can remove the listener it set; the lookup is required, so this is
   * non-null while bound.
   */
  private View view2131230773;

  @UiThread
  public EventFrg_ViewBinding(final EventFrg target, View source) {
    this.target = target;

    View view;
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    // findRequiredView throws instead of returning null when the id is missing, so no null check
    // is needed before setOnClickListener.
    view = Utils.findRequiredView(source, R.id.button, "method 'click'");
    view2131230773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button1 = null;
    target.textView2 = null;

    view2131230773.setOnClickListener(null);
    view2131230773 = null;
  }
}
