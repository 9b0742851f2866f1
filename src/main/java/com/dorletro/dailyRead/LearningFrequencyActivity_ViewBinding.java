/*
 * Binds LearningFrequencyActivity's two radio groups and its next button from a view tree, and
 * clears them again. The single-argument constructor searches the activity's decor view.
 * findRequiredViewAsType fails at bind time when an id is missing or the view has the wrong type.
 * unbind nulls the fields, and a second call throws because target was cleared by the first.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;

public class LearningFrequencyActivity_ViewBinding implements Unbinder {
  private LearningFrequencyActivity target;

  @UiThread
  public LearningFrequencyActivity_ViewBinding(LearningFrequencyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearningFrequencyActivity_ViewBinding(LearningFrequencyActivity target, View source) {
    this.target = target;

    target.dayRG = Utils.findRequiredViewAsType(source, R.id.dayRG, "field 'dayRG'", RadioGroup.class);
    target.minRG = Utils.findRequiredViewAsType(source, R.id.minRG, "field 'minRG'", RadioGroup.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.nextBtn, "field 'nextBtn'", UnicodeButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningFrequencyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayRG = null;
    target.minRG = null;
    target.nextBtn = null;
  }
}
