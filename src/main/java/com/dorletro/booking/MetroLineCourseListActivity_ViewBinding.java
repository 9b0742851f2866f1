/*
 * Connects the three view fields of MetroLineCourseListActivity to views found by id and clears
 * them on unbind. Lookups run under the activity's decor view unless a root view is given, and
 * unbind may be called only once.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.MetroLineView;
import com.syvaNo.weight.UnicodeTextView;

public class MetroLineCourseListActivity_ViewBinding implements Unbinder {
  private MetroLineCourseListActivity target;

  @UiThread
  public MetroLineCourseListActivity_ViewBinding(MetroLineCourseListActivity target) {
    // Uses the window's decor view as search root, so the whole layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MetroLineCourseListActivity_ViewBinding(MetroLineCourseListActivity target, View source) {
    this.target = target;

    // Throws when the view is missing or not a MetroLineView; the quoted field name identifies the
    // failing binding.
    target.metroLineView = Utils.findRequiredViewAsType(source, R.id.metroLineView, "field 'metroLineView'", MetroLineView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", UnicodeTextView.class);
    target.metroLineTv = Utils.findRequiredViewAsType(source, R.id.metroLineTv, "field 'metroLineTv'", UnicodeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MetroLineCourseListActivity target = this.target;
    // Guards against a second unbind, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the view references lets the activity drop its views after unbinding.
    target.metroLineView = null;
    target.nameTv = null;
    target.metroLineTv = null;
  }
}
