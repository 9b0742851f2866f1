/*
 * Connects an AttendanceStatisticsActivity to its views: each field is looked up under source and
 * cast, and the four clickable views forward to the activity's onClick. The ids they share with
 * the switch in onClick must match for a click to do anything. unbind nulls the fields, removes
 * the four listeners and drops target, and may run only once.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

/**
 * Binds AttendanceStatisticsActivity's views and wires the month arrows, the ranking entry and
 * the explanation link to onClick.
 */
public class AttendanceStatisticsActivity_ViewBinding implements Unbinder {
  private AttendanceStatisticsActivity target;

  /**
   * Kept only so unbind can remove each listener; the fields on the activity are nulled
   * separately.
   */
  private View viewEntranceTv;
  private View viewLastMonthTv;
  private View viewNextMonthTv;
  private View viewExplanationTv;

  @UiThread
  public AttendanceStatisticsActivity_ViewBinding(AttendanceStatisticsActivity target) {
    // Without an explicit root, the activity's window decor view is searched, which covers the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceStatisticsActivity_ViewBinding(final AttendanceStatisticsActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    // entranceTv is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.entranceTv, "field 'entranceTv' and method 'onClick'");
    target.entranceTv = Utils.castView(view, R.id.entranceTv, "field 'entranceTv'", UnicodeTextView.class);
    viewEntranceTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.monthTv, "field 'monthTv'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.lastMonthTv, "field 'lastMonthTv' and method 'onClick'");
    target.lastMonthTv = Utils.castView(view, R.id.lastMonthTv, "field 'lastMonthTv'", UnicodeTextView.class);
    viewLastMonthTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextMonthTv, "field 'nextMonthTv' and method 'onClick'");
    target.nextMonthTv = Utils.castView(view, R.id.nextMonthTv, "field 'nextMonthTv'", UnicodeTextView.class);
    viewNextMonthTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.maxConDaysTv = Utils.findRequiredViewAsType(source, R.id.maxConDaysTv, "field 'maxConDaysTv'", UnicodeTextView.class);
    target.allPunchDaysTv = Utils.findRequiredViewAsType(source, R.id.allPunchDaysTv, "field 'allPunchDaysTv'", UnicodeTextView.class);
    target.punchRateTv = Utils.findRequiredViewAsType(source, R.id.punchRateTv, "field 'punchRateTv'", UnicodeTextView.class);
    target.allPunchTv = Utils.findRequiredViewAsType(source, R.id.allPunchTv, "field 'allPunchTv'", UnicodeTextView.class);
    target.calendarRv = Utils.findRequiredViewAsType(source, R.id.calendarRv, "field 'calendarRv'", RecyclerView.class);
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.photoLayout, "field 'photoLayout'", LinearLayout.class);
    // explanationTv has no field on the activity; this reference is the only one kept.
    view = Utils.findRequiredView(source, R.id.explanationTv, "method 'onClick'");
    viewExplanationTv = view;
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
    AttendanceStatisticsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.entranceTv = null;
    target.monthTv = null;
    target.lastMonthTv = null;
    target.nextMonthTv = null;
    target.maxConDaysTv = null;
    target.allPunchDaysTv = null;
    target.punchRateTv = null;
    target.allPunchTv = null;
    target.calendarRv = null;
    target.photoLayout = null;

    // Removing the listeners drops the anonymous classes that reference the activity.
    viewEntranceTv.setOnClickListener(null);
    viewEntranceTv = null;
    viewLastMonthTv.setOnClickListener(null);
    viewLastMonthTv = null;
    viewNextMonthTv.setOnClickListener(null);
    viewNextMonthTv = null;
    viewExplanationTv.setOnClickListener(null);
    viewExplanationTv = null;
  }
}
