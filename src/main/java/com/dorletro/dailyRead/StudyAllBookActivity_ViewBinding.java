/*
 * Binds the title, tab layout and view pager of StudyAllBookActivity by id, and clears them again
 * in unbind.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class StudyAllBookActivity_ViewBinding implements Unbinder {
  private StudyAllBookActivity target;

  @UiThread
  public StudyAllBookActivity_ViewBinding(StudyAllBookActivity target) {
    // With no root view given, lookup starts at the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyAllBookActivity_ViewBinding(StudyAllBookActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyAllBookActivity target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared here; none of these views has a click listener to remove.
    target.titleTv = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
