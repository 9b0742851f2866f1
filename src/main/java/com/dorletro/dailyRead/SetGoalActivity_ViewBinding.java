/*
 * Binds SetGoalActivity's goals view, next button and two text views by id from a root view. It
 * sets no click bindings, because the activity attaches its own listeners in initEvent. unbind
 * nulls the four fields, and a second call throws.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.dailyRead.ChooseLearningGoalsView;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class SetGoalActivity_ViewBinding implements Unbinder {
  private SetGoalActivity target;

  @UiThread
  public SetGoalActivity_ViewBinding(SetGoalActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetGoalActivity_ViewBinding(SetGoalActivity target, View source) {
    this.target = target;

    target.goalsView = Utils.findRequiredViewAsType(source, R.id.goalsView, "field 'goalsView'", ChooseLearningGoalsView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.nextBtn, "field 'nextBtn'", UnicodeButtonView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", UnicodeTextView.class);
    target.targetLevelTv = Utils.findRequiredViewAsType(source, R.id.targetLevelTv, "field 'targetLevelTv'", UnicodeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetGoalActivity target = this.target;
    // The stored target is cleared just below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goalsView = null;
    target.nextBtn = null;
    target.tipsTv = null;
    target.targetLevelTv = null;
  }
}
