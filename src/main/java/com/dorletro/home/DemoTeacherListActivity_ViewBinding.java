/*
 * Fills the six view fields of DemoTeacherListActivity by looking up each layout id under a root
 * view and casting it, and clears those fields again in unbind.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DemoTeacherListActivity_ViewBinding implements Unbinder {
  private DemoTeacherListActivity target;

  @UiThread
  public DemoTeacherListActivity_ViewBinding(DemoTeacherListActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemoTeacherListActivity_ViewBinding(DemoTeacherListActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type. The
    // field teacherTypeRv comes from the id typeScrollView.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.teacherTypeRv = Utils.findRequiredViewAsType(source, R.id.typeScrollView, "field 'teacherTypeRv'", RecyclerViewForScrollView.class);
    target.teacherRv = Utils.findRequiredViewAsType(source, R.id.teacherRv, "field 'teacherRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.courseInfoLayout = Utils.findRequiredViewAsType(source, R.id.courseInfoLayout, "field 'courseInfoLayout'", RelativeLayout.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", UnicodeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoTeacherListActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind hits the check
    // above.
    this.target = null;

    target.titleTv = null;
    target.teacherTypeRv = null;
    target.teacherRv = null;
    target.refreshLayout = null;
    target.courseInfoLayout = null;
    target.courseNameTv = null;
  }
}
