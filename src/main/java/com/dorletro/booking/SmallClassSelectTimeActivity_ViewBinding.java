/*
 * Connects SmallClassSelectTimeActivity's five annotated view fields to views found in a layout,
 * and nulls them again on unbind.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.DayListView;
import com.syvaNo.weight.UnicodeTextView;

public class SmallClassSelectTimeActivity_ViewBinding implements Unbinder {
  private SmallClassSelectTimeActivity target;

  @UiThread
  public SmallClassSelectTimeActivity_ViewBinding(SmallClassSelectTimeActivity target) {
    // Looks the views up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmallClassSelectTimeActivity_ViewBinding(SmallClassSelectTimeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all five views.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.dayTv, "field 'dayTv'", UnicodeTextView.class);
    target.timeRv = Utils.findRequiredViewAsType(source, R.id.timeRv, "field 'timeRv'", RecyclerView.class);
    target.dayListView = Utils.findRequiredViewAsType(source, R.id.dayListView, "field 'dayListView'", DayListView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallClassSelectTimeActivity target = this.target;
    // A second unbind throws. Nulling the fields stops the activity from holding on to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.dayTv = null;
    target.timeRv = null;
    target.dayListView = null;
    target.rootLayout = null;
  }
}
