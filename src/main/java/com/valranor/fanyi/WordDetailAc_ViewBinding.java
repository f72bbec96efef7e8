/*
 * Assigns WordDetailAc's view fields from the views with matching ids and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root. findRequiredViewAsType throws if a view is missing or has the wrong
 * type. unbind nulls target before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package com.valranor.fanyi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WordDetailAc_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  private WordDetailAc target;

  @UiThread
  public WordDetailAc_ViewBinding(WordDetailAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordDetailAc_ViewBinding(WordDetailAc target, View source) {
    this.target = target;

    // The quoted field names only label the error raised when a lookup fails.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_word_video = Utils.findRequiredViewAsType(source, R.id.iv_word_video, "field 'iv_word_video'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_word = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tv_word'", TextView.class);
    target.tv_word_type = Utils.findRequiredViewAsType(source, R.id.tv_word_type, "field 'tv_word_type'", TextView.class);
    target.tv_word0 = Utils.findRequiredViewAsType(source, R.id.tv_word0, "field 'tv_word0'", TextView.class);
    target.tv_word1 = Utils.findRequiredViewAsType(source, R.id.tv_word1, "field 'tv_word1'", TextView.class);
    target.tv_word_fanyi = Utils.findRequiredViewAsType(source, R.id.tv_word_fanyi, "field 'tv_word_fanyi'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordDetailAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbind has run.
    target.iv_bg = null;
    target.iv_word_video = null;
    target.tv_name = null;
    target.tv_word = null;
    target.tv_word_type = null;
    target.tv_word0 = null;
    target.tv_word1 = null;
    target.tv_word_fanyi = null;
    target.ll_content = null;
  }
}
