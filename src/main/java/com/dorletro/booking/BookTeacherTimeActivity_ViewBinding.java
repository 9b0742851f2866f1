/*
 * Binds the activity's view fields: each constructor looks every view up by id under a root view
 * and casts it to the field's type, and unbind sets all the fields back to null. The one-argument
 * constructor searches the window's decor view, so the activity's layout must be set before
 * binding.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.SyncHorizontalScrollView;
import com.syvaNo.weight.UnicodeTextView;

public class BookTeacherTimeActivity_ViewBinding implements Unbinder {
  private BookTeacherTimeActivity target;

  @UiThread
  public BookTeacherTimeActivity_ViewBinding(BookTeacherTimeActivity target) {
    // Delegates to the two-argument constructor with the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookTeacherTimeActivity_ViewBinding(BookTeacherTimeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another class; the
    // quoted text names the field in that error.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", UnicodeTextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.courseInfoLayout = Utils.findRequiredViewAsType(source, R.id.courseInfoLayout, "field 'courseInfoLayout'", RelativeLayout.class);
    target.dayScrollView = Utils.findRequiredViewAsType(source, R.id.dayScrollView, "field 'dayScrollView'", SyncHorizontalScrollView.class);
    target.dayLayout = Utils.findRequiredViewAsType(source, R.id.dayLayout, "field 'dayLayout'", LinearLayout.class);
    target.timeScrollView = Utils.findRequiredViewAsType(source, R.id.timeScrollView, "field 'timeScrollView'", SyncHorizontalScrollView.class);
    target.timeGridView = Utils.findRequiredViewAsType(source, R.id.timeGridView, "field 'timeGridView'", RecyclerView.class);
    target.left_icon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'left_icon'", UnicodeTextView.class);
    target.right_icon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'right_icon'", UnicodeTextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookTeacherTimeActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.frameLayout = null;
    target.courseNameTv = null;
    target.titleTv = null;
    target.courseInfoLayout = null;
    target.dayScrollView = null;
    target.dayLayout = null;
    target.timeScrollView = null;
    target.timeGridView = null;
    target.left_icon = null;
    target.right_icon = null;
    target.appBarLayout = null;
    target.rootLayout = null;
  }
}
