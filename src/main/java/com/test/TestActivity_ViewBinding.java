/*
 * Connects TestActivity to its views: the constructor looks up each required id under a root view,
 * fills the activity's fields and attaches debouncing listeners that forward to click or click1.
 * unbind reverses that. Each view given a listener is kept in its own field, which is how unbind
 * later removes the listener. Lookups run in the written order, so a missing id stops binding
 * there with an exception, and unbind may run only once.
 */
package com.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valranor.fanyi.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View view2131230766;

  private View view2131230761;

  private View view2131230762;

  private View view2131230763;

  private View view2131230765;

  private View view2131230768;

  private View view2131230776;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // Searches from the window's decor view, so setContentView must already have run, as
    // TestActivity.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // The quoted label names the member in the error raised when the id is absent or the view has
    // another type.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.btn_click = Utils.findRequiredViewAsType(source, R.id.btn_click, "field 'btn_click'", Button.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_input, "method 'click'");
    view2131230766 = view;
    // The debouncing listener ignores a click arriving while another debounced click is still
    // being handled in the same main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // btn1, btn2, btn3, btn_get, btn_post and button11 each get their own listener calling the
    // shared click1, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.btn1, "method 'click1'");
    view2131230761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "method 'click1'");
    view2131230762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "method 'click1'");
    view2131230763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get, "method 'click1'");
    view2131230765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'click1'");
    view2131230768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button11, "method 'click1'");
    view2131230776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click1(p0);
      }
    });
    // btn_get, btn_post and btn_input appear here as the same view objects that already carry
    // listeners; the argument order sets btns indices 0 to 4.
    target.btns = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.btn_get, "field 'btns'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_post, "field 'btns'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_long_click, "field 'btns'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_input, "field 'btns'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_timer, "field 'btns'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.et_input = null;
    target.btn_click = null;
    target.cb = null;
    target.btns = null;

    // Detaching the listeners stops the views from calling back into the activity after unbind.
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
    view2131230762.setOnClickListener(null);
    view2131230762 = null;
    view2131230763.setOnClickListener(null);
    view2131230763 = null;
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
    view2131230768.setOnClickListener(null);
    view2131230768 = null;
    view2131230776.setOnClickListener(null);
    view2131230776 = null;
  }
}
