/*
 * Connects CourseDetailEvaluationFragment to its layout: the constructor looks up the list
 * container and the empty-state text by id and stores them on the fragment, and unbind clears
 * both. No listeners are attached.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class CourseDetailEvaluationFragment_ViewBinding implements Unbinder {
  private CourseDetailEvaluationFragment target;

  @UiThread
  public CourseDetailEvaluationFragment_ViewBinding(CourseDetailEvaluationFragment target,
      View source) {
    this.target = target;

    // Both lookups are required and typed, so a missing id or a view of another type throws
    // IllegalStateException naming the field.
    target.evaluationLayout = Utils.findRequiredViewAsType(source, R.id.evaluationLayout, "field 'evaluationLayout'", LinearLayout.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", UnicodeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailEvaluationFragment target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluationLayout = null;
    target.emptyTv = null;
  }
}
