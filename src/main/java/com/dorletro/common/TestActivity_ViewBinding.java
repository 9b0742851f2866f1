/*
 * Binds TestActivity's bookingTimeLayout field to the view with that id and clears it on unbind.
 * The one-argument constructor searches from the window's decor view, so the layout must already
 * be set. unbind works once: it nulls target before clearing the field, so a second call throws
 * IllegalStateException.
 */
package com.dorletro.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.BookingTimeLayout;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.bookingTimeLayout = Utils.findRequiredViewAsType(source, R.id.bookingTimeLayout, "field 'bookingTimeLayout'", BookingTimeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookingTimeLayout = null;
  }
}
