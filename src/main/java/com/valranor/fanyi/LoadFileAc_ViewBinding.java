/*
 * Connects LoadFileAc's two tab labels and two underline views to views in a source view. Taps on
 * either label go to the activity's click method, which tells them apart by view id. unbind clears
 * the fields and detaches both listeners; a second call throws.
 */
package com.valranor.fanyi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoadFileAc_ViewBinding implements Unbinder {
  private LoadFileAc target;

  /**
   * Each tab label is kept so its listener can be removed in unbind.
   */
  private View view2131231014;

  private View view2131231030;

  @UiThread
  public LoadFileAc_ViewBinding(LoadFileAc target) {
    // Searches the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadFileAc_ViewBinding(final LoadFileAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_audio, "field 'tv_audio' and method 'click'");
    target.tv_audio = Utils.castView(view, R.id.tv_audio, "field 'tv_audio'", TextView.class);
    view2131231014 = view;
    // Debouncing ignores rapid repeat taps; both labels call the same click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_image, "field 'tv_image' and method 'click'");
    target.tv_image = Utils.castView(view, R.id.tv_image, "field 'tv_image'", TextView.class);
    view2131231030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The underline views get no listener, because check() only changes their visibility.
    target.tv_audio_line = Utils.findRequiredViewAsType(source, R.id.tv_audio_line, "field 'tv_audio_line'", TextView.class);
    target.tv_image_line = Utils.findRequiredViewAsType(source, R.id.tv_image_line, "field 'tv_image_line'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadFileAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_audio = null;
    target.tv_image = null;
    target.tv_audio_line = null;
    target.tv_image_line = null;

    // Removing the listeners leaves the labels with no reference to the destroyed activity.
    view2131231014.setOnClickListener(null);
    view2131231014 = null;
    view2131231030.setOnClickListener(null);
    view2131231030 = null;
  }
}
