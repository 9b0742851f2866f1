/*
 * Connects the activity's view fields to views in its layout and sends clicks from four buttons to
 * its onClick. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor looks up each required view in source, assigns it to the target's field
 * and keeps the clickable views so that unbind can detach their listeners. unbind clears the
 * fields and listeners, and it can run only once.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmallClassSelectCourseActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind throws IllegalStateException.
   */
  private SmallClassSelectCourseActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View view2131296468;

  private View view2131296625;

  private View view2131296626;

  private View view2131296742;

  @UiThread
  public SmallClassSelectCourseActivity_ViewBinding(SmallClassSelectCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmallClassSelectCourseActivity_ViewBinding(final SmallClassSelectCourseActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", UnicodeEditText.class);
    target.courseRV = Utils.findRequiredViewAsType(source, R.id.recommendCourseRV, "field 'courseRV'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    // cancelBtn and createBtn are both stored in fields and given click listeners; createNewBtn
    // and filterBtn only get listeners.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", UnicodeButtonView.class);
    view2131296468 = view;
    // DebouncingOnClickListener passes a click to doClick and suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.createBtn, "field 'createBtn' and method 'onClick'");
    target.createBtn = Utils.castView(view, R.id.createBtn, "field 'createBtn'", UnicodeButtonView.class);
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.createNewBtn, "method 'onClick'");
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filterBtn, "method 'onClick'");
    view2131296742 = view;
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
    SmallClassSelectCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail rather than null the
    // fields twice.
    this.target = null;

    target.titleTv = null;
    target.searchEt = null;
    target.courseRV = null;
    target.refreshLayout = null;
    target.rootLayout = null;
    target.cancelBtn = null;
    target.createBtn = null;

    // Removing the listeners drops the anonymous handlers, which hold references back to the
    // activity.
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
  }
}
