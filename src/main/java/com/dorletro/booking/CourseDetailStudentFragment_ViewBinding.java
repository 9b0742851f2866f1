/*
 * Connects CourseDetailStudentFragment's five annotated view fields to its inflated layout and
 * sends clicks on inviteTv to the fragment's onClick. unbind nulls those fields and removes the
 * listener, and it must run only once.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;

public class CourseDetailStudentFragment_ViewBinding implements Unbinder {
  private CourseDetailStudentFragment target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View inviteTvView;

  @UiThread
  public CourseDetailStudentFragment_ViewBinding(final CourseDetailStudentFragment target,
      View source) {
    this.target = target;

    View view;
    target.myClassmateTv = Utils.findRequiredViewAsType(source, R.id.myClassmateTv, "field 'myClassmateTv'", UnicodeTextView.class);
    target.myClassmateRv = Utils.findRequiredViewAsType(source, R.id.myClassmateRv, "field 'myClassmateRv'", RecyclerViewForScrollView.class);
    // Fails with an error naming the field and method if the layout has no inviteTv.
    view = Utils.findRequiredView(source, R.id.inviteTv, "field 'inviteTv' and method 'onClick'");
    target.inviteTv = Utils.castView(view, R.id.inviteTv, "field 'inviteTv'", UnicodeTextView.class);
    inviteTvView = view;
    // The debouncing listener ignores a rapid repeat tap, so one tap opens the invite screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", UnicodeTextView.class);
    target.studentLayout = Utils.findRequiredViewAsType(source, R.id.studentLayout, "field 'studentLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailStudentFragment target = this.target;
    // A second unbind throws rather than running against cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myClassmateTv = null;
    target.myClassmateRv = null;
    target.inviteTv = null;
    target.emptyTv = null;
    target.studentLayout = null;

    // Removing the listener drops the view's reference to the fragment.
    inviteTvView.setOnClickListener(null);
    inviteTvView = null;
  }
}
