/*
 * Fills StudyPlanActivity's four bound view fields by looking up their ids under a root view, and
 * nulls them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root, so the layout must already be inflated into the window.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class StudyPlanActivity_ViewBinding implements Unbinder {
  private StudyPlanActivity target;

  @UiThread
  public StudyPlanActivity_ViewBinding(StudyPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyPlanActivity_ViewBinding(StudyPlanActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when its id is not found
    // under the root.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.currLevelTv = Utils.findRequiredViewAsType(source, R.id.currLevelTv, "field 'currLevelTv'", TextView.class);
    target.targetLevelTv = Utils.findRequiredViewAsType(source, R.id.targetLevelTv, "field 'targetLevelTv'", TextView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.backTv, "field 'backTv'", UnicodeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanActivity target = this.target;
    // A second unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.currLevelTv = null;
    target.targetLevelTv = null;
    target.backTv = null;
  }
}
