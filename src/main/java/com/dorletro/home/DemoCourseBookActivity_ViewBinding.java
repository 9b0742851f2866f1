/*
 * ButterKnife binding for DemoCourseBookActivity. It looks up five views by id, assigns them to
 * the activity's fields, and clears those fields in unbind.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DemoCourseBookActivity_ViewBinding implements Unbinder {
  private DemoCourseBookActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  @UiThread
  public DemoCourseBookActivity_ViewBinding(DemoCourseBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemoCourseBookActivity_ViewBinding(DemoCourseBookActivity target, View source) {
    this.target = target;
    
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", UnicodeTextView.class);
    target.dayTabLayout = Utils.findRequiredViewAsType(source, R.id.dayTabLayout, "field 'dayTabLayout'", TabLayout.class);
    target.timeRv = Utils.findRequiredViewAsType(source, R.id.timeRv, "field 'timeRv'", RecyclerViewForScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoCourseBookActivity target = this.target;
    // A second unbind throws. The first one drops the activity and its view references so they can
    // be garbage-collected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.courseNameTv = null;
    target.dayTabLayout = null;
    target.timeRv = null;
    target.refreshLayout = null;
  }
}
