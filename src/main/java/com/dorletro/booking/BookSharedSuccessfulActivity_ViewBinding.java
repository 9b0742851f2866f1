/*
 * Binds the four @BindView fields of BookSharedSuccessfulActivity and attaches click listeners to
 * the three buttons, each forwarding the clicked view to the activity's onClick. unbind clears the
 * fields and detaches the listeners.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class BookSharedSuccessfulActivity_ViewBinding implements Unbinder {
  private BookSharedSuccessfulActivity target;

  /**
   * These references are kept only so unbind can remove the listeners from the same views.
   */
  private View receiveMaterialsView;
  private View scheduleBtnView;
  private View bookingBtnView;

  @UiThread
  public BookSharedSuccessfulActivity_ViewBinding(BookSharedSuccessfulActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSharedSuccessfulActivity_ViewBinding(final BookSharedSuccessfulActivity target,
          View source) {
    this.target = target;

    View view;
    target.backTv = Utils.findRequiredViewAsType(source, R.id.backTv, "field 'backTv'", UnicodeTextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", UnicodeTextView.class);
    // One lookup serves both the field and the click handler for the textbook link, so it is cast
    // separately.
    view = Utils.findRequiredView(source, R.id.tv_receive_course_materials, "field 'tv_receive_course_materials' and method 'onClick'");
    target.tv_receive_course_materials = Utils.castView(view, R.id.tv_receive_course_materials, "field 'tv_receive_course_materials'", TextView.class);
    receiveMaterialsView = view;
    // The debouncing listener filters rapid repeat clicks before calling onClick, which then tells
    // buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.scheduleBtn, "method 'onClick'");
    scheduleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bookingBtn, "method 'onClick'");
    bookingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSharedSuccessfulActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTv = null;
    target.titleTv = null;
    target.timeTv = null;
    target.tv_receive_course_materials = null;

    // Removing the listeners stops the button views from keeping a reference to the activity after
    // unbinding.
    receiveMaterialsView.setOnClickListener(null);
    receiveMaterialsView = null;
    scheduleBtnView.setOnClickListener(null);
    scheduleBtnView = null;
    bookingBtnView.setOnClickListener(null);
    bookingBtnView = null;
  }
}
