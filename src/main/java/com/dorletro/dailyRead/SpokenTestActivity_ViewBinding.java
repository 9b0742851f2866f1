/*
 * Looks up fl_container in the given root, or in the window's decor view by default, and stores it
 * in mContainer. unbind clears that field and throws if called twice.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class SpokenTestActivity_ViewBinding implements Unbinder {
  private SpokenTestActivity target;

  @UiThread
  public SpokenTestActivity_ViewBinding(SpokenTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpokenTestActivity_ViewBinding(SpokenTestActivity target, View source) {
    this.target = target;

    // Throws if the layout has no fl_container of type FrameLayout.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpokenTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
  }
}
