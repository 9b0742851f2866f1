/*
 * Binds MyMeetingListFragment's list and refresh layout from a given root view and clears both on
 * unbind. Both ids are required, so a missing view or a wrong type throws while binding.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the meeting list and its refresh layout under the fragment's root view; no listeners, so
 * unbind only clears the fields.
 */
public class MyMeetingListFragment_ViewBinding implements Unbinder {
  private MyMeetingListFragment target;

  /**
   * There is no constructor that finds its own root, because a fragment has no window to search.
   * The caller passes the fragment's root view as source.
   */
  @UiThread
  public MyMeetingListFragment_ViewBinding(MyMeetingListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMeetingListFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a repeated unbind fails at the check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
