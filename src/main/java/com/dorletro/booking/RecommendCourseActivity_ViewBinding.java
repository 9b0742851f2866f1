/*
 * Binds the course list screen's title, search box, list, refresh layout, root view and cancel
 * button to the activity's fields, and routes the cancel and filter buttons to its single onClick.
 * When only the activity is given, views are looked up in its window's decor view. Every lookup is
 * required, so a missing id or a wrong view type fails at bind time rather than later. unbind
 * releases the fields and listeners and may be called only once.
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

public class RecommendCourseActivity_ViewBinding implements Unbinder {
  private RecommendCourseActivity target;

  /**
   * Button views kept only so unbind can remove their listeners.
   */
  private View view2131296742;

  private View view2131296468;

  @UiThread
  public RecommendCourseActivity_ViewBinding(RecommendCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendCourseActivity_ViewBinding(final RecommendCourseActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", UnicodeEditText.class);
    target.recommendCourseRV = Utils.findRequiredViewAsType(source, R.id.recommendCourseRV, "field 'recommendCourseRV'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    // The cancel button is looked up once, then both cast into the activity's field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", UnicodeButtonView.class);
    view2131296468 = view;
    // Debouncing ignores a repeat tap that lands before the previous one is handled, so one double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The filter button gets no field on the activity, only the click listener.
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
    RecommendCourseActivity target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.searchEt = null;
    target.recommendCourseRV = null;
    target.refreshLayout = null;
    target.rootLayout = null;
    target.cancelBtn = null;

    // Removing the listeners drops their references to the activity.
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
  }
}
