/*
 * Binds the views of BookOverseasTimeActivity to its fields and wires the two week buttons to its
 * onClick. lastWeekTv is both a field and a click target, while nextWeekTv is only a click target.
 * Both views are kept here so that unbind can remove their listeners. The listeners swallow rapid
 * repeat clicks before forwarding, and unbind may run only once.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.SyncHorizontalScrollView;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;

public class BookOverseasTimeActivity_ViewBinding implements Unbinder {
  private BookOverseasTimeActivity target;

  /**
   * These views are held only so that unbind can detach their click listeners.
   */
  private View lastWeekTvView;
  private View nextWeekTvView;

  @UiThread
  public BookOverseasTimeActivity_ViewBinding(BookOverseasTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookOverseasTimeActivity_ViewBinding(BookOverseasTimeActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.dayTv, "field 'dayTv'", UnicodeTextView.class);
    target.subjectRv = Utils.findRequiredViewAsType(source, R.id.subjectRv, "field 'subjectRv'", RecyclerViewForScrollView.class);
    target.dayScrollView = Utils.findRequiredViewAsType(source, R.id.dayScrollView, "field 'dayScrollView'", SyncHorizontalScrollView.class);
    target.dayLayout = Utils.findRequiredViewAsType(source, R.id.dayLayout, "field 'dayLayout'", LinearLayout.class);
    target.timeScrollView = Utils.findRequiredViewAsType(source, R.id.timeScrollView, "field 'timeScrollView'", SyncHorizontalScrollView.class);
    target.timeGridView = Utils.findRequiredViewAsType(source, R.id.timeGridView, "field 'timeGridView'", RecyclerView.class);
    target.left_icon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'left_icon'", UnicodeTextView.class);
    target.right_icon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'right_icon'", UnicodeTextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // A single lookup serves both the field cast and the click wiring, so the id is resolved once.
    view = Utils.findRequiredView(source, R.id.lastWeekTv, "field 'lastWeekTv' and method 'onClick'");
    target.lastWeekTv = Utils.castView(view, R.id.lastWeekTv, "field 'lastWeekTv'", UnicodeTextView.class);
    lastWeekTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // nextWeekTv has no field on the activity, so only its listener is attached.
    view = Utils.findRequiredView(source, R.id.nextWeekTv, "method 'onClick'");
    nextWeekTvView = view;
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
    BookOverseasTimeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.dayTv = null;
    target.subjectRv = null;
    target.dayScrollView = null;
    target.dayLayout = null;
    target.timeScrollView = null;
    target.timeGridView = null;
    target.left_icon = null;
    target.right_icon = null;
    target.appBarLayout = null;
    target.lastWeekTv = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners after unbind.
    lastWeekTvView.setOnClickListener(null);
    lastWeekTvView = null;
    nextWeekTvView.setOnClickListener(null);
    nextWeekTvView = null;
  }
}
