/*
 * Connects the RecyclerView, the refresh layout and the title field of MetroListActivity to views
 * found by id and clears them on unbind. Lookups run under the decor view unless a root is given,
 * and unbind may run only once.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MetroListActivity_ViewBinding implements Unbinder {
  private MetroListActivity target;

  @UiThread
  public MetroListActivity_ViewBinding(MetroListActivity target) {
    // The decor view covers the whole window, so every id in the layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MetroListActivity_ViewBinding(MetroListActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type; the quoted field name is part of
    // the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MetroListActivity target = this.target;
    // A repeated unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.titleTv = null;
  }
}
