/*
 * ButterKnife binding for DemoCourseListActivity. It finds four views by id, assigns them to the
 * activity's fields, and clears those fields in unbind.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DemoCourseListActivity_ViewBinding implements Unbinder {
  private DemoCourseListActivity target;

  /**
   * Looks views up from the window's decor view, so this must run after the layout has been
   * inflated into the window.
   */
  @UiThread
  public DemoCourseListActivity_ViewBinding(DemoCourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemoCourseListActivity_ViewBinding(DemoCourseListActivity target, View source) {
    this.target = target;
    
    // Each lookup throws if its id is missing or has the wrong view type. The quoted field name is
    // used in that error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.subjectScrollView = Utils.findRequiredViewAsType(source, R.id.subjectScrollView, "field 'subjectScrollView'", RecyclerViewForScrollView.class);
    target.courseListRv = Utils.findRequiredViewAsType(source, R.id.courseListRv, "field 'courseListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoCourseListActivity target = this.target;
    // Throws on a second unbind. Clearing target first means a repeat call fails immediately
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.refreshLayout = null;
    target.subjectScrollView = null;
    target.courseListRv = null;
  }
}
