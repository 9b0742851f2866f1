/*
 * Binds the views of a BookJuniorCourseActivity layout to that activity's fields, and clears them
 * again in unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root view. Each lookup casts the view to its field's type
 * and throws if the id is missing or the type does not match. unbind may run only once per
 * binding, because a second call throws IllegalStateException.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.TagFlowLayout;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookJuniorCourseActivity_ViewBinding implements Unbinder {
  private BookJuniorCourseActivity target;

  @UiThread
  public BookJuniorCourseActivity_ViewBinding(BookJuniorCourseActivity target) {
    // Using the decor view as the search root finds ids anywhere in the window, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookJuniorCourseActivity_ViewBinding(BookJuniorCourseActivity target, View source) {
    this.target = target;

    // A missing id or wrong type throws here, with the quoted field name in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewForScrollView.class);
    target.courseInfoLayout = Utils.findRequiredViewAsType(source, R.id.courseInfoLayout, "field 'courseInfoLayout'", RelativeLayout.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'infoTv'", UnicodeTextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookJuniorCourseActivity target = this.target;
    // Clearing target first makes this method a one-shot guard: any later call sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so these fields must not
    // be used after unbind.
    target.titleTv = null;
    target.refreshLayout = null;
    target.flowLayout = null;
    target.recyclerView = null;
    target.courseInfoLayout = null;
    target.infoTv = null;
    target.rootLayout = null;
  }
}
