/*
 * Binds the eleven view fields of MeetingDetailActivity to views found by id, and clears them in
 * unbind. The lookups run in the constructor, so the activity's layout must already be set. A
 * missing id or a wrong view type stops binding with an exception that names the field.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MeetingDetailActivity_ViewBinding implements Unbinder {
  private MeetingDetailActivity target;

  @UiThread
  public MeetingDetailActivity_ViewBinding(MeetingDetailActivity target) {
    // When only the activity is given, views are searched from its window's decor view, which
    // covers the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingDetailActivity_ViewBinding(MeetingDetailActivity target, View source) {
    // target is kept so that unbind can reach the same activity later.
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.meetingNameTv = Utils.findRequiredViewAsType(source, R.id.meetingNameTv, "field 'meetingNameTv'", UnicodeTextView.class);
    target.meetingIdTv = Utils.findRequiredViewAsType(source, R.id.meetingIdTv, "field 'meetingIdTv'", UnicodeTextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.stateTv, "field 'stateTv'", UnicodeTextView.class);
    target.presenterNameTv = Utils.findRequiredViewAsType(source, R.id.presenterNameTv, "field 'presenterNameTv'", UnicodeTextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.startTimeTv, "field 'startTimeTv'", UnicodeTextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", UnicodeTextView.class);
    target.meetingContentTv = Utils.findRequiredViewAsType(source, R.id.meetingContentTv, "field 'meetingContentTv'", UnicodeTextView.class);
    target.controlBtn = Utils.findRequiredViewAsType(source, R.id.controlBtn, "field 'controlBtn'", UnicodeTextView.class);
    target.controlLayout = Utils.findRequiredViewAsType(source, R.id.controlLayout, "field 'controlLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingDetailActivity target = this.target;
    // unbind works once: the first call clears target, so a second call throws rather than
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the activity's fields no longer keep the bound views reachable.
    target.titleTv = null;
    target.meetingNameTv = null;
    target.meetingIdTv = null;
    target.stateTv = null;
    target.presenterNameTv = null;
    target.startTimeTv = null;
    target.countTv = null;
    target.meetingContentTv = null;
    target.controlBtn = null;
    target.controlLayout = null;
    target.refreshLayout = null;
  }
}
