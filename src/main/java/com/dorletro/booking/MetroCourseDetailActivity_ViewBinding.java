/*
 * Connects the seven view fields of MetroCourseDetailActivity to views found by id, and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view; the
 * two-argument one looks each id up under the given root and casts it to the field type. unbind
 * may run only once per binding.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class MetroCourseDetailActivity_ViewBinding implements Unbinder {
  private MetroCourseDetailActivity target;

  @UiThread
  public MetroCourseDetailActivity_ViewBinding(MetroCourseDetailActivity target) {
    // The decor view is the root of the whole activity window, so every id in the content layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MetroCourseDetailActivity_ViewBinding(MetroCourseDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing under source or the view is not of the field's
    // type; the quoted field name appears in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.idTv, "field 'idTv'", UnicodeTextView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", UnicodeTextView.class);
    target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subjectTv, "field 'subjectTv'", UnicodeTextView.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.coverIv, "field 'coverIv'", ImageView.class);
    target.selectTeacherBtn = Utils.findRequiredViewAsType(source, R.id.selectTeacherBtn, "field 'selectTeacherBtn'", UnicodeButtonView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MetroCourseDetailActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the views so the activity no longer references them.
    target.titleTv = null;
    target.idTv = null;
    target.courseNameTv = null;
    target.subjectTv = null;
    target.coverIv = null;
    target.selectTeacherBtn = null;
    target.rootLayout = null;
  }
}
