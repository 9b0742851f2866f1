/*
 * Connects BookSharedCourseActivity to its layout. Each bound field is looked up in the source
 * view and cast to its type. cancelBtn, filterBtn, skipBtn and reSetBtn each get a debouncing
 * click listener that forwards to the activity's onClick. The four View fields hold those buttons
 * so unbind can detach their listeners, and unbind may run only once.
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

public class BookSharedCourseActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private BookSharedCourseActivity target;

  private View view2131296742;

  private View view2131297492;

  private View view2131296468;

  private View view2131297322;

  @UiThread
  public BookSharedCourseActivity_ViewBinding(BookSharedCourseActivity target) {
    // Without a source view, the window's decor view is searched, so any view in the activity's
    // window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSharedCourseActivity_ViewBinding(final BookSharedCourseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description when the view is missing or of
    // another type, instead of leaving the field null.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", UnicodeEditText.class);
    target.courseRV = Utils.findRequiredViewAsType(source, R.id.recommendCourseRV, "field 'courseRV'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    // cancelBtn is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", UnicodeButtonView.class);
    view2131296468 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.courseInfoLayout = Utils.findRequiredViewAsType(source, R.id.courseInfoLayout, "field 'courseInfoLayout'", RelativeLayout.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'infoTv'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.filterBtn, "method 'onClick'");
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skipBtn, "method 'onClick'");
    view2131297492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reSetBtn, "method 'onClick'");
    view2131297322 = view;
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
    BookSharedCourseActivity target = this.target;
    // A second call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.searchEt = null;
    target.courseRV = null;
    target.refreshLayout = null;
    target.rootLayout = null;
    target.cancelBtn = null;
    target.courseInfoLayout = null;
    target.infoTv = null;

    // Removing the listeners stops these views from holding a reference to the released activity.
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131297492.setOnClickListener(null);
    view2131297492 = null;
    view2131297322.setOnClickListener(null);
    view2131297322 = null;
  }
}
