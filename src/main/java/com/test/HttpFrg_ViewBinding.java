/*
 * Connects an HttpFrg to its root view. tv_content must exist, while each of seven button ids is
 * looked up optionally and, if found, gets a debounced listener that passes the clicked view to
 * target.click(View). Every found button is cached in its own field. unbind clears the text field,
 * then detaches and forgets only the buttons that were actually found. A null target marks the
 * binding as already cleared.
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
 * Binds HttpFrg's answer view and its request buttons. The clicks are @Optional, so each id is
 * looked up with findViewById and skipped when absent: btn_get is not in its layout.
 */
public class HttpFrg_ViewBinding implements Unbinder {
  private HttpFrg target;

  /**
   * Each of these seven fields stays null when its id is absent from source, and unbind relies on
   * that null to skip the view.
   */
  private View view2131230765;

  private View view2131230785;

  private View view2131230790;

  private View view2131230791;

  private View view2131230792;

  private View view2131230793;

  private View view2131230794;

  @UiThread
  public HttpFrg_ViewBinding(final HttpFrg target, View source) {
    this.target = target;

    View view;
    // The field name differs from the id: R.id.textView3 fills tv_content, and a missing view
    // throws here, unlike the buttons below.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'tv_content'", TextView.class);
    // findViewById returns null instead of throwing, which is what makes these buttons optional;
    // the same local is reused for every lookup.
    view = source.findViewById(R.id.btn_get);
    if (view != null) {
      view2131230765 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All buttons share one handler, so target.click has to tell them apart by p0, the
          // clicked view.
          target.click(p0);
        }
      });
    }
    view = source.findViewById(R.id.button2);
    if (view != null) {
      view2131230785 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    }
    view = source.findViewById(R.id.button3);
    if (view != null) {
      view2131230790 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    }
    view = source.findViewById(R.id.button4);
    if (view != null) {
      view2131230791 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    }
    view = source.findViewById(R.id.button5);
    if (view != null) {
      view2131230792 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    }
    view = source.findViewById(R.id.button6);
    if (view != null) {
      view2131230793 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    }
    view = source.findViewById(R.id.button7);
    if (view != null) {
      view2131230794 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is nulled so the fragment's fields can still be cleared
    // afterwards.
    HttpFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;

    // These null checks mirror the constructor: a button that was never found has no listener to
    // detach.
    if (view2131230765 != null) {
      view2131230765.setOnClickListener(null);
      view2131230765 = null;
    }
    if (view2131230785 != null) {
      view2131230785.setOnClickListener(null);
      view2131230785 = null;
    }
    if (view2131230790 != null) {
      view2131230790.setOnClickListener(null);
      view2131230790 = null;
    }
    if (view2131230791 != null) {
      view2131230791.setOnClickListener(null);
      view2131230791 = null;
    }
    if (view2131230792 != null) {
      view2131230792.setOnClickListener(null);
      view2131230792 = null;
    }
    if (view2131230793 != null) {
      view2131230793.setOnClickListener(null);
      view2131230793 = null;
    }
    if (view2131230794 != null) {
      view2131230794.setOnClickListener(null);
      view2131230794 = null;
    }
  }
}
