/*
 * Connects StudyDetailVideoActivity's three annotated view fields to views in a layout, and nulls
 * them again on unbind.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class StudyDetailVideoActivity_ViewBinding implements Unbinder {
  private StudyDetailVideoActivity target;

  @UiThread
  public StudyDetailVideoActivity_ViewBinding(StudyDetailVideoActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyDetailVideoActivity_ViewBinding(StudyDetailVideoActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws, so the layout must include all three views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", UnicodeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyDetailVideoActivity target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleTv = null;
    target.tipsTv = null;
  }
}
