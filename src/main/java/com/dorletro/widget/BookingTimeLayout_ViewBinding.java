/*
 * Butter Knife binder for BookingTimeLayout. The constructor looks up each @BindView field's view
 * by id in the source view and assigns it to the target. unbind clears those fields.
 */
package com.dorletro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class BookingTimeLayout_ViewBinding implements Unbinder {
  private BookingTimeLayout target;

  @UiThread
  public BookingTimeLayout_ViewBinding(BookingTimeLayout target) {
    this(target, target);
  }

  @UiThread
  public BookingTimeLayout_ViewBinding(BookingTimeLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing or the view has the wrong type.
    target.dayScrollView = Utils.findRequiredViewAsType(source, R.id.dayScrollView, "field 'dayScrollView'", SyncHorizontalScrollView.class);
    target.dayLayout = Utils.findRequiredViewAsType(source, R.id.dayLayout, "field 'dayLayout'", LinearLayout.class);
    target.timeScrollView = Utils.findRequiredViewAsType(source, R.id.timeScrollView, "field 'timeScrollView'", SyncHorizontalScrollView.class);
    target.timeGridView = Utils.findRequiredViewAsType(source, R.id.timeGridView, "field 'timeGridView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingTimeLayout target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayScrollView = null;
    target.dayLayout = null;
    target.timeScrollView = null;
    target.timeGridView = null;
  }
}
