/*
 * ButterKnife binding for UpdatePwdAc. The constructor looks up the three password fields and the
 * save button under a root view, assigns the fields to the target, and forwards button clicks to
 * target.click. unbind reverses all of this and may run only once.
 */
package com.valranor.fanyi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdatePwdAc_ViewBinding implements Unbinder {
  private UpdatePwdAc target;

  private View view2131230769;

  @UiThread
  public UpdatePwdAc_ViewBinding(UpdatePwdAc target) {
    // Uses the window's decor view as the root, so ids are searched through the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdAc_ViewBinding(final UpdatePwdAc target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText; the
    // quoted text names the field in that error.
    target.et_old_pwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'et_old_pwd'", EditText.class);
    target.et_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'et_new_pwd'", EditText.class);
    target.et_new_pwd1 = Utils.findRequiredViewAsType(source, R.id.et_new_pwd1, "field 'et_new_pwd1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'click'");
    // The button is kept so unbind can remove its listener.
    view2131230769 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive too close together, so one tap
    // on save sends one request.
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
    UpdatePwdAc target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_old_pwd = null;
    target.et_new_pwd = null;
    target.et_new_pwd1 = null;

    view2131230769.setOnClickListener(null);
    view2131230769 = null;
  }
}
