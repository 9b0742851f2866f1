/*
 * Binds TestClassroomActivity's title field and attaches debounced click listeners to testLayout
 * and proLayout, each forwarding to the activity's onClick. unbind clears the field, detaches both
 * listeners and forgets the target. A second unbind throws.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class TestClassroomActivity_ViewBinding implements Unbinder {
  private TestClassroomActivity target;

  /**
   * These two layouts have no field in the activity, so these references are what let unbind
   * remove their listeners.
   */
  private View testLayoutView;

  private View proLayoutView;

  @UiThread
  public TestClassroomActivity_ViewBinding(TestClassroomActivity target) {
    // The search root is the window's decor view, so the activity's content must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestClassroomActivity_ViewBinding(final TestClassroomActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    // A missing testLayout id throws during construction, with "method 'onClick'" in the message.
    view = Utils.findRequiredView(source, R.id.testLayout, "method 'onClick'");
    testLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.proLayout, "method 'onClick'");
    proLayoutView = view;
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
    TestClassroomActivity target = this.target;
    // The null target doubles as an already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;

    // Detaching the listeners releases the captured activity from views that may outlive it.
    testLayoutView.setOnClickListener(null);
    testLayoutView = null;
    proLayoutView.setOnClickListener(null);
    proLayoutView = null;
  }
}
