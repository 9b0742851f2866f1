/*
 * Binds the meeting recording screen's title and list views into MeetingVideoListActivity's
 * fields, and clears them again on unbind. Both lookups are required, so a missing id or a view of
 * another type throws from the constructor. No listener is attached, so a binding holds only the
 * target.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

/**
 * Binds the title and the recording list; no views here get listeners, so unbind only clears the
 * fields.
 */
public class MeetingVideoListActivity_ViewBinding implements Unbinder {
  private MeetingVideoListActivity target;

  /**
   * Used when the activity binds itself: the ids are looked up under the window's decor view. The
   * layout must already be set, or the required lookups fail.
   */
  @UiThread
  public MeetingVideoListActivity_ViewBinding(MeetingVideoListActivity target) {
    // The decor view is the search root for the ids.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups are by id; the quoted string is only used in the exception message for a missing or
   * mistyped view.
   */
  @UiThread
  public MeetingVideoListActivity_ViewBinding(MeetingVideoListActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingVideoListActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the check above sees null on any later call.
    this.target = null;

    target.titleTv = null;
    target.recyclerView = null;
  }
}
