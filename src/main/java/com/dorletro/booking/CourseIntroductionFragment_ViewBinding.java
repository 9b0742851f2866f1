/*
 * Connects CourseIntroductionFragment's annotated view fields to views found in the inflated
 * layout, and clears them again on unbind. The constructor looks up each id in source and fails if
 * a view is missing or has the wrong type. unbind may run only once, because a second call finds
 * target already null and throws.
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
import com.syvaNo.weight.TagFlowLayout;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class CourseIntroductionFragment_ViewBinding implements Unbinder {
  private CourseIntroductionFragment target;

  @UiThread
  public CourseIntroductionFragment_ViewBinding(CourseIntroductionFragment target, View source) {
    this.target = target;

    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", UnicodeTextView.class);
    target.translationBtn = Utils.findRequiredViewAsType(source, R.id.translationBtn, "field 'translationBtn'", UnicodeButtonView.class);
    target.translationTv = Utils.findRequiredViewAsType(source, R.id.translationTv, "field 'translationTv'", UnicodeTextView.class);
    target.translationIv = Utils.findRequiredViewAsType(source, R.id.translationIv, "field 'translationIv'", ImageView.class);
    // rootLayout is declared as a plain View, so it is looked up without a type check.
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.translateLayout = Utils.findRequiredViewAsType(source, R.id.translateLayout, "field 'translateLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIntroductionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail the check above.
    this.target = null;

    // Nulling each field releases the views, so the fragment no longer holds them once unbound.
    target.tagFlowLayout = null;
    target.contentTv = null;
    target.translationBtn = null;
    target.translationTv = null;
    target.translationIv = null;
    target.rootLayout = null;
    target.translateLayout = null;
  }
}
