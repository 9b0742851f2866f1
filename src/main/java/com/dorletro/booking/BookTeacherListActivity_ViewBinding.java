/*
 * Connects BookTeacherListActivity's annotated fields and click handler to the views of its
 * layout, and undoes that link in unbind. Construction looks up each required view, which fails at
 * once if the layout lacks the id or it has the wrong type. Cancel, filter and reset all call the
 * activity's single onClick through a debouncing listener that drops rapid repeat taps. The button
 * views are kept so unbind can detach their listeners, and unbind may run only once.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookTeacherListActivity_ViewBinding implements Unbinder {
  private BookTeacherListActivity target;

  private View cancelBtnView;
  private View filterBtnView;
  private View reSetBtnView;

  @UiThread
  public BookTeacherListActivity_ViewBinding(BookTeacherListActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookTeacherListActivity_ViewBinding(final BookTeacherListActivity target, View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", UnicodeTextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", UnicodeEditText.class);
    target.courseInfoLayout = Utils.findRequiredViewAsType(source, R.id.courseInfoLayout, "field 'courseInfoLayout'", RelativeLayout.class);
    target.teacherRv = Utils.findRequiredViewAsType(source, R.id.teacherRv, "field 'teacherRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The cancel button is both a field and a click source, so it is found once, cast, and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", UnicodeButtonView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The filter and reset buttons have no field; the view is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.filterBtn, "method 'onClick'");
    filterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reSetBtn, "method 'onClick'");
    reSetBtnView = view;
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
    BookTeacherListActivity target = this.target;
    // A second unbind throws, since the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.courseNameTv = null;
    target.titleTv = null;
    target.searchEt = null;
    target.courseInfoLayout = null;
    target.teacherRv = null;
    target.refreshLayout = null;
    target.cancelBtn = null;

    // Removing the listeners drops the last references from these views back to the activity.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    filterBtnView.setOnClickListener(null);
    filterBtnView = null;
    reSetBtnView.setOnClickListener(null);
    reSetBtnView = null;
  }
}
