/*
 * Connects BookingFragment to its inflated layout. The constructor finds each view by id, casts it
 * to the field's type and stores it on the fragment. Five clickable views are hooked to the
 * fragment's single onClick through debouncing listeners and also kept here. unbind clears the
 * fragment's fields, then detaches those listeners. Construct once the fragment's view exists and
 * call unbind exactly once when that view goes away.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * target doubles as the bound flag: it is set in the constructor and nulled by unbind.
 */
public class BookingFragment_ViewBinding implements Unbinder {
  private BookingFragment target;

  /**
   * The clickable views are held apart from the fragment's fields because unbind nulls those
   * fields first and still needs the views to remove their listeners.
   */
  private View toLoginBtnView;

  private View moreBtnView;

  private View changeTvView;

  private View interestTvView;

  private View toBuyBtnView;

  /**
   * Every lookup is required: a missing id, or a view of another type, throws
   * IllegalStateException with the field description. The layout and the field types must
   * therefore change together.
   */
  @UiThread
  public BookingFragment_ViewBinding(final BookingFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.courseTypeLayout = Utils.findRequiredViewAsType(source, R.id.courseTypeLayout, "field 'courseTypeLayout'", RelativeLayout.class);
    // A plain lookup followed by castView is used where a listener is attached, since the listener
    // goes on the View and the field takes the cast type.
    view = Utils.findRequiredView(source, R.id.interestTv, "field 'interestTv' and method 'onClick'");
    target.interestTv = Utils.castView(view, R.id.interestTv, "field 'interestTv'", UnicodeTextView.class);
    interestTvView = view;
    // DebouncingOnClickListener ignores a click that arrives while another is still being handled,
    // so a double tap reaches onClick once. All five views share onClick, which has to tell them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toBuyBtn, "field 'toBuyBtn' and method 'onClick'");
    target.toBuyBtn = Utils.castView(view, R.id.toBuyBtn, "field 'toBuyBtn'", UnicodeButtonView.class);
    toBuyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myCourseRV = Utils.findRequiredViewAsType(source, R.id.myCourseRV, "field 'myCourseRV'", RecyclerViewForScrollView.class);
    target.recommendCourseLayout = Utils.findRequiredViewAsType(source, R.id.recommendCourseLayout, "field 'recommendCourseLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.moreBtn, "field 'moreBtn' and method 'onClick'");
    target.moreBtn = Utils.castView(view, R.id.moreBtn, "field 'moreBtn'", UnicodeTextView.class);
    moreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recommendCourseRV = Utils.findRequiredViewAsType(source, R.id.recommendCourseRV, "field 'recommendCourseRV'", RecyclerViewForScrollView.class);
    target.recommendTeacherLayout = Utils.findRequiredViewAsType(source, R.id.recommendTeacherLayout, "field 'recommendTeacherLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.changeTv, "field 'changeTv' and method 'onClick'");
    target.changeTv = Utils.castView(view, R.id.changeTv, "field 'changeTv'", UnicodeTextView.class);
    changeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recommendTeacherRV = Utils.findRequiredViewAsType(source, R.id.recommendTeacherRV, "field 'recommendTeacherRV'", RecyclerViewForScrollView.class);
    target.teacherLoading = Utils.findRequiredViewAsType(source, R.id.teacherLoading, "field 'teacherLoading'", RelativeLayout.class);
    target.loginTipsLayout = Utils.findRequiredViewAsType(source, R.id.loginTipsLayout, "field 'loginTipsLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.toLoginBtn, "field 'toLoginBtn' and method 'onClick'");
    target.toLoginBtn = Utils.castView(view, R.id.toLoginBtn, "field 'toLoginBtn'", UnicodeButtonView.class);
    toLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingFragment target = this.target;
    // target is null only after an earlier unbind, so a second call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the fragment no longer holds the old view tree, and any later
    // use of them throws NullPointerException.
    target.refreshLayout = null;
    target.statusBar = null;
    target.courseTypeLayout = null;
    target.interestTv = null;
    target.toBuyBtn = null;
    target.myCourseRV = null;
    target.recommendCourseLayout = null;
    target.moreBtn = null;
    target.recommendCourseRV = null;
    target.recommendTeacherLayout = null;
    target.changeTv = null;
    target.recommendTeacherRV = null;
    target.teacherLoading = null;
    target.loginTipsLayout = null;
    target.toLoginBtn = null;
    target.rootLayout = null;

    // The anonymous listeners capture target, so removing them cuts the views' path back to the
    // fragment.
    toLoginBtnView.setOnClickListener(null);
    toLoginBtnView = null;
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
    changeTvView.setOnClickListener(null);
    changeTvView = null;
    interestTvView.setOnClickListener(null);
    interestTvView = null;
    toBuyBtnView.setOnClickListener(null);
    toBuyBtnView = null;
  }
}
