/*
 * Butter Knife binding that fills PublicListActivity's pager, radio group and four radio-button
 * fields from the layout and sends backTv clicks to its onClick. unbind nulls those fields and
 * detaches the listener, and it may run only once.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;

public class PublicListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second call can be detected.
   */
  private PublicListActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View view2131296375;

  @UiThread
  public PublicListActivity_ViewBinding(PublicListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicListActivity_ViewBinding(final PublicListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or has another type, so a layout change that drops
    // one fails at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.typeRg = Utils.findRequiredViewAsType(source, R.id.typeRg, "field 'typeRg'", RadioGroup.class);
    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.generalRb, "field 'radioButton1'", RadioButton.class);
    target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.juniorRb, "field 'radioButton2'", RadioButton.class);
    target.radioButton3 = Utils.findRequiredViewAsType(source, R.id.overseasRb, "field 'radioButton3'", RadioButton.class);
    target.radioButton4 = Utils.findRequiredViewAsType(source, R.id.japaneseRb, "field 'radioButton4'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
    view2131296375 = view;
    // Debounced, so rapid repeated taps on back reach onClick just once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicListActivity target = this.target;
    // Unbinding twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.typeRg = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.radioButton4 = null;

    // Removing the listener stops the back view from keeping the activity referenced.
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
  }
}
