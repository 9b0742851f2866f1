/*
 * Finds the five views by id in the given root and stores them in the fragment's fields. It fails
 * at once if any of them is missing or has the wrong type. unbind sets those fields back to null.
 */
package com.dorletro.curriculum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class CurriculumFragment_ViewBinding implements Unbinder {
  private CurriculumFragment target;

  @UiThread
  public CurriculumFragment_ViewBinding(CurriculumFragment target, View source) {
    this.target = target;

    // statusBar is looked up as a plain View. The other four views are also checked against their
    // declared widget class.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.typeRg = Utils.findRequiredViewAsType(source, R.id.typeRg, "field 'typeRg'", RadioGroup.class);
    target.calendarRb = Utils.findRequiredViewAsType(source, R.id.calendarRb, "field 'calendarRb'", RadioButton.class);
    target.listRb = Utils.findRequiredViewAsType(source, R.id.listRb, "field 'listRb'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurriculumFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.viewPager = null;
    target.typeRg = null;
    target.calendarRb = null;
    target.listRb = null;
  }
}
