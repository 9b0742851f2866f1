/*
 * Binds StudyAnswerActivity's frame layout by id and clears it again in unbind, which throws if
 * called a second time.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class StudyAnswerActivity_ViewBinding implements Unbinder {
  private StudyAnswerActivity target;

  @UiThread
  public StudyAnswerActivity_ViewBinding(StudyAnswerActivity target) {
    // The one-argument constructor searches from the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyAnswerActivity_ViewBinding(StudyAnswerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a FrameLayout.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
