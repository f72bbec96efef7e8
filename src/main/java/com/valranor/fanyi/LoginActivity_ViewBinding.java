/*
 * Looks up LoginActivity's name field, password field and login button in the source view and
 * stores them in the target's fields; unbind clears those fields and throws if it is called a
 * second time.
 */
package com.valranor.fanyi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds LoginActivity's two input fields and its login button.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The lookup root is the decor view, so call this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or if the view is not of the given type.
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'mEmailView'", EditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    target.login_in = Utils.findRequiredViewAsType(source, R.id.login_in, "field 'login_in'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailView = null;
    target.mPasswordView = null;
    target.login_in = null;
  }
}
