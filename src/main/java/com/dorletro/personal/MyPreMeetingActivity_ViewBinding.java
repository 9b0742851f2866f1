/*
 * Binds MyPreMeetingActivity's enter button and three text fields from a view tree and forwards
 * button clicks to the activity's no-argument onClick. The button view is also kept so that unbind
 * can detach its listener once the fields are nulled.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class MyPreMeetingActivity_ViewBinding implements Unbinder {
  private MyPreMeetingActivity target;

  /**
   * This separate reference lets unbind clear the click listener after target.mBtnEnterMeeting is
   * already null.
   */
  private View btnEnterMeetingView;

  @UiThread
  public MyPreMeetingActivity_ViewBinding(MyPreMeetingActivity target) {
    // The lookup root defaults to the activity's window decor view, so the layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPreMeetingActivity_ViewBinding(final MyPreMeetingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_enter_meeting, "field 'mBtnEnterMeeting' and method 'onClick'");
    target.mBtnEnterMeeting = Utils.castView(view, R.id.btn_enter_meeting, "field 'mBtnEnterMeeting'", UnicodeButtonView.class);
    btnEnterMeetingView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a quick double press calls
    // presenter.enter only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvMeetingStatus = Utils.findRequiredViewAsType(source, R.id.tv_meeting_status, "field 'mTvMeetingStatus'", UnicodeTextView.class);
    target.mTvMeetingDate = Utils.findRequiredViewAsType(source, R.id.tv_meeting_date, "field 'mTvMeetingDate'", UnicodeTextView.class);
    target.mTvWhoseMeeting = Utils.findRequiredViewAsType(source, R.id.tv_whose_meeting, "field 'mTvWhoseMeeting'", UnicodeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPreMeetingActivity target = this.target;
    // unbind may only run once; a repeat call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnEnterMeeting = null;
    target.mTvMeetingStatus = null;
    target.mTvMeetingDate = null;
    target.mTvWhoseMeeting = null;

    // Removing the listener releases the anonymous class's reference to the activity.
    btnEnterMeetingView.setOnClickListener(null);
    btnEnterMeetingView = null;
  }
}
