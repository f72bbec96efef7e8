/*
 * Routes twelve required buttons in a RecyclerViewFrg layout to the fragment's single click(View)
 * method through debounced listeners, caching each button view in its own field. No fragment
 * fields are bound, so unbind only has to detach and null those twelve views. Nulling target first
 * makes a second unbind throw.
 */
package com.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valranor.fanyi.R;

/**
 * Routes the RecyclerView panel's twelve buttons (button12 to button23) to click().
 */
public class RecyclerViewFrg_ViewBinding implements Unbinder {
  /**
   * The listeners never read this field; they capture the constructor's final parameter instead.
   * It serves only as the bound flag checked in unbind.
   */
  private RecyclerViewFrg target;

  /**
   * One field per button; the pairing of field and id is set in the constructor, and unbind must
   * clear exactly the same set.
   */
  private View view2131230778;

  private View view2131230777;

  private View view2131230779;

  private View view2131230780;

  private View view2131230781;

  private View view2131230782;

  private View view2131230783;

  private View view2131230784;

  private View view2131230786;

  private View view2131230787;

  private View view2131230788;

  private View view2131230789;

  @UiThread
  public RecyclerViewFrg_ViewBinding(final RecyclerViewFrg target, View source) {
    this.target = target;

    View view;
    // button13 is looked up before button12, but each lookup is independent, so order only matters
    // when an id is missing: the exception stops binding there and the later buttons never get
    // listeners.
    view = Utils.findRequiredView(source, R.id.button13, "method 'click'");
    view2131230778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener captures the final target parameter, so clicks reach the fragment until
        // unbind removes the listener itself.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button12, "method 'click'");
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button14, "method 'click'");
    view2131230779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button15, "method 'click'");
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button16, "method 'click'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button17, "method 'click'");
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button18, "method 'click'");
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button19, "method 'click'");
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button20, "method 'click'");
    view2131230786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button21, "method 'click'");
    view2131230787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button22, "method 'click'");
    view2131230788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button23, "method 'click'");
    view2131230789 = view;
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
    // Unlike the other bindings, target is not copied to a local, because no fragment fields need
    // clearing afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Every field is dereferenced without a check; this holds because each was set by a required
    // lookup that would otherwise have thrown.
    view2131230778.setOnClickListener(null);
    view2131230778 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131230779.setOnClickListener(null);
    view2131230779 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
    view2131230786.setOnClickListener(null);
    view2131230786 = null;
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
    view2131230788.setOnClickListener(null);
    view2131230788 = null;
    view2131230789.setOnClickListener(null);
    view2131230789 = null;
  }
}
