/*
 * Binds the six views of CumulativeLessonActivity from a root view into their fields, with no
 * click listeners. unbind clears them again.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.CircularProgressBar;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;

public class CumulativeLessonActivity_ViewBinding implements Unbinder {
  private CumulativeLessonActivity target;

  @UiThread
  public CumulativeLessonActivity_ViewBinding(CumulativeLessonActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CumulativeLessonActivity_ViewBinding(CumulativeLessonActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has a different type, so a
    // broken layout fails at bind time.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircularProgressBar.class);
    target.currTv = Utils.findRequiredViewAsType(source, R.id.currTv, "field 'currTv'", UnicodeTextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.totalTv, "field 'totalTv'", UnicodeTextView.class);
    target.lessonRv = Utils.findRequiredViewAsType(source, R.id.lessonRv, "field 'lessonRv'", RecyclerViewForScrollView.class);
    target.levelRv = Utils.findRequiredViewAsType(source, R.id.levelRv, "field 'levelRv'", RecyclerViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CumulativeLessonActivity target = this.target;
    // unbind works only once; target is set to null afterwards and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.progressBar = null;
    target.currTv = null;
    target.totalTv = null;
    target.lessonRv = null;
    target.levelRv = null;
  }
}
