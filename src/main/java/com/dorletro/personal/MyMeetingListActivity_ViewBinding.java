/*
 * Binds the five views that MyMeetingListActivity declares as fields (title text, pager, type
 * radio group and its two radio buttons) and clears them again. Each id is looked up in the given
 * view tree and cast to the field's type. If a view is missing or has the wrong type,
 * ButterKnife's Utils throws.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class MyMeetingListActivity_ViewBinding implements Unbinder {
  private MyMeetingListActivity target;

  @UiThread
  public MyMeetingListActivity_ViewBinding(MyMeetingListActivity target) {
    // Without an explicit root, the activity's window decor view is searched, so the content view
    // must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMeetingListActivity_ViewBinding(MyMeetingListActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.typeRg = Utils.findRequiredViewAsType(source, R.id.typeRg, "field 'typeRg'", RadioGroup.class);
    target.toJoinRb = Utils.findRequiredViewAsType(source, R.id.toJoinRb, "field 'toJoinRb'", RadioButton.class);
    target.overRb = Utils.findRequiredViewAsType(source, R.id.overRb, "field 'overRb'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMeetingListActivity target = this.target;
    // unbind is one-shot: the first call nulls target, so a second call throws instead of silently
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeat call hits the guard above.
    this.target = null;

    target.titleTv = null;
    target.viewPager = null;
    target.typeRg = null;
    target.toJoinRb = null;
    target.overRb = null;
  }
}
