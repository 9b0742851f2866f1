/*
 * Attaches views found under the given root to DailyReadHomeCourseFragment's bound fields, routes
 * clicks on tv_more and iv_record to the fragment's onClick, and undoes all of it in unbind. The
 * fragment must pass its own root view, because no constructor picks one. Each lookup requires the
 * view to exist with the expected type, so a layout missing any of these ids fails at binding time
 * rather than later.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.dailyRead.RingProgressBarView;
import com.syvaNo.weight.UnicodeTextView;

public class DailyReadHomeCourseFragment_ViewBinding implements Unbinder {
  private DailyReadHomeCourseFragment target;

  /**
   * Kept only so unbind can remove the click listeners. iv_record has no field on the fragment, so
   * this is its only reference.
   */
  private View tvMoreView;
  private View ivRecordView;

  @UiThread
  public DailyReadHomeCourseFragment_ViewBinding(final DailyReadHomeCourseFragment target, View source) {
    this.target = target;

    target.mClContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'mClContainer'", ConstraintLayout.class);
    target.mProgressCourse = Utils.findRequiredViewAsType(source, R.id.progress_course, "field 'mProgressCourse'", RingProgressBarView.class);
    target.mProgressLearn = Utils.findRequiredViewAsType(source, R.id.progress_time, "field 'mProgressLearn'", RingProgressBarView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycler'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mCurrentLv = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mCurrentLv'", UnicodeTextView.class);
    target.mTvExpire = Utils.findRequiredViewAsType(source, R.id.tv_expire, "field 'mTvExpire'", UnicodeTextView.class);
    target.mTvTimeLearn = Utils.findRequiredViewAsType(source, R.id.tv_time_learn, "field 'mTvTimeLearn'", UnicodeTextView.class);
    target.mTvTimeAll = Utils.findRequiredViewAsType(source, R.id.tv_time_all, "field 'mTvTimeAll'", UnicodeTextView.class);
    target.mTvCourseLearn = Utils.findRequiredViewAsType(source, R.id.tv_course_learn, "field 'mTvCourseLearn'", UnicodeTextView.class);
    target.mTvCourseAll = Utils.findRequiredViewAsType(source, R.id.tv_course_all, "field 'mTvCourseAll'", UnicodeTextView.class);
    target.mIvTimeComplete = Utils.findRequiredViewAsType(source, R.id.iv_time_learn, "field 'mIvTimeComplete'", ImageView.class);
    target.mIvCourseComplete = Utils.findRequiredViewAsType(source, R.id.iv_course_complete, "field 'mIvCourseComplete'", ImageView.class);
    target.mIvLeftMore = Utils.findRequiredViewAsType(source, R.id.iv_left_more, "field 'mIvLeftMore'", ImageView.class);
    View view;
    // tv_more is looked up once and used both as the mTvMore field and as a click source, which is
    // why it is cast separately instead of being found by type.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onClick'");
    target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", UnicodeTextView.class);
    tvMoreView = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops repeated clicks in quick
    // succession, and then reach the shared onClick that switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source,R.id.iv_record,"method 'onClick'");
    ivRecordView = view;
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
    DailyReadHomeCourseFragment target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClContainer = null;
    target.mProgressCourse = null;
    target.mProgressLearn = null;
    target.mRecycler = null;
    target.mTitle = null;
    target.mCurrentLv = null;
    target.mTvExpire = null;
    target.mTvTimeLearn = null;
    target.mTvTimeAll = null;
    target.mTvCourseLearn = null;
    target.mTvCourseAll = null;
    target.mIvTimeComplete = null;
    target.mIvCourseComplete = null;
    target.mIvLeftMore = null;
    target.mTvMore = null;

    // The listeners are removed as well as the fields cleared, so the views no longer hold the
    // fragment through the anonymous listeners.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;

    ivRecordView.setOnClickListener(null);
    ivRecordView = null;
  }
}
