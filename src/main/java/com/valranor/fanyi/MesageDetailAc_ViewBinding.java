/*
 * Copies eight views of MesageDetailAc into target fields: the name, content, time and reply
 * labels, two containers, and the reply input and send button. No listeners are attached, so click
 * handling is left to the activity. unbind nulls every field and throws on a second call.
 */
package com.valranor.fanyi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds MesageDetailAc's entry views and its reply input panel.
 */
public class MesageDetailAc_ViewBinding implements Unbinder {
  private MesageDetailAc target;

  @UiThread
  public MesageDetailAc_ViewBinding(MesageDetailAc target) {
    // The decor view is the lookup root, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MesageDetailAc_ViewBinding(MesageDetailAc target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // Field names and ids differ here: tv_time reads tv_content_time and tv_reply reads
    // tv_content_reply, so renaming either side breaks the lookup.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_content_time, "field 'tv_time'", TextView.class);
    target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_content_reply, "field 'tv_reply'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", LinearLayout.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MesageDetailAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any repeat call throw.
    this.target = null;

    target.tv_name = null;
    target.tv_content = null;
    target.tv_time = null;
    target.tv_reply = null;
    target.ll_content = null;
    target.ll_input = null;
    target.et_input = null;
    target.btn_send = null;
  }
}
