/*
 * Connects CourseDetailActivity to its content views. Each view is looked up by id, cast and
 * stored on the activity, and seven clickable views are routed to the activity's single onClick
 * through debouncing listeners. The clickable views are also kept here so unbind can remove their
 * listeners after clearing the activity's fields. The two-argument constructor does the work, and
 * the one-argument form supplies the window's decor view as the root. unbind may be called only
 * once.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * target is non-null from construction until unbind and acts as the guard against a second unbind.
 */
public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  /**
   * These seven views are kept apart from the activity's fields so their listeners can still be
   * detached after unbind nulls those fields.
   */
  private View bookBtnView;

  private View cancelBtnView;

  private View enterBtnView;

  private View checkVideoBtnView;

  private View evaluationBtnView;

  private View entranceTvView;

  private View invitePartnerBtnView;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Binds against the decor view, so it must run after setContentView; before that the ids are
    // not in the tree and the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    // For a clicked view, the plain View is looked up first and then cast, so the same object
    // serves the field and the listener.
    view = Utils.findRequiredView(source, R.id.entranceTv, "field 'entranceTv' and method 'onClick'");
    target.entranceTv = Utils.castView(view, R.id.entranceTv, "field 'entranceTv'", UnicodeTextView.class);
    entranceTvView = view;
    // Debouncing drops a click that lands while another is being handled, so a quick double tap on
    // any of the seven reaches onClick once. onClick tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.classroomIdTv = Utils.findRequiredViewAsType(source, R.id.classroomIdTv, "field 'classroomIdTv'", UnicodeTextView.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.coverIv, "field 'coverIv'", ImageView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", UnicodeTextView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", UnicodeTextView.class);
    target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subjectTv, "field 'subjectTv'", UnicodeTextView.class);
    target.attendStateTv = Utils.findRequiredViewAsType(source, R.id.attendStateTv, "field 'attendStateTv'", UnicodeTextView.class);
    target.studentNumTv = Utils.findRequiredViewAsType(source, R.id.studentNumTv, "field 'studentNumTv'", UnicodeTextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", UnicodeTextView.class);
    target.countdownTv = Utils.findRequiredViewAsType(source, R.id.countdownTv, "field 'countdownTv'", UnicodeTextView.class);
    // line2 and line3 are bound as plain View with no cast, so any view type in the layout
    // satisfies them.
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    view = Utils.findRequiredView(source, R.id.bookBtn, "field 'bookBtn' and method 'onClick'");
    target.bookBtn = Utils.castView(view, R.id.bookBtn, "field 'bookBtn'", UnicodeButtonView.class);
    bookBtnView = view;
    // bookBtn, cancelBtn, enterBtn, checkVideoBtn and evaluationBtn all go to the same onClick, in
    // the order they are bound here. The order has no effect on which handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", UnicodeButtonView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enterBtn, "field 'enterBtn' and method 'onClick'");
    target.enterBtn = Utils.castView(view, R.id.enterBtn, "field 'enterBtn'", UnicodeButtonView.class);
    enterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkVideoBtn, "field 'checkVideoBtn' and method 'onClick'");
    target.checkVideoBtn = Utils.castView(view, R.id.checkVideoBtn, "field 'checkVideoBtn'", UnicodeButtonView.class);
    checkVideoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluationBtn, "field 'evaluationBtn' and method 'onClick'");
    target.evaluationBtn = Utils.castView(view, R.id.evaluationBtn, "field 'evaluationBtn'", UnicodeButtonView.class);
    evaluationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.messageFL = Utils.findRequiredViewAsType(source, R.id.messageFL, "field 'messageFL'", FrameLayout.class);
    target.evaluationFL = Utils.findRequiredViewAsType(source, R.id.evaluationFL, "field 'evaluationFL'", FrameLayout.class);
    // fullBtn is bound without a listener, so its clicks never reach onClick through this class.
    target.fullBtn = Utils.findRequiredViewAsType(source, R.id.fullBtn, "field 'fullBtn'", UnicodeButtonView.class);
    view = Utils.findRequiredView(source, R.id.invitePartnerBtn, "field 'invitePartnerBtn' and method 'onClick'");
    target.invitePartnerBtn = Utils.castView(view, R.id.invitePartnerBtn, "field 'invitePartnerBtn'", UnicodeButtonView.class);
    invitePartnerBtnView = view;
    // invitePartnerBtn is the last of the seven clickable views; its listener is removed with the
    // others in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.footLayout = Utils.findRequiredViewAsType(source, R.id.footLayout, "field 'footLayout'", ViewGroup.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // Throws on a second unbind instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the activity's hold on the view tree. Code that touches
    // these fields after unbind throws NullPointerException.
    target.refreshLayout = null;
    target.titleTv = null;
    target.entranceTv = null;
    target.classroomIdTv = null;
    target.coverIv = null;
    target.tagView = null;
    target.courseNameTv = null;
    target.subjectTv = null;
    target.attendStateTv = null;
    target.studentNumTv = null;
    target.timeTv = null;
    target.countdownTv = null;
    target.line2 = null;
    target.line3 = null;
    target.bookBtn = null;
    target.cancelBtn = null;
    target.enterBtn = null;
    target.checkVideoBtn = null;
    target.evaluationBtn = null;
    target.messageFL = null;
    target.evaluationFL = null;
    target.fullBtn = null;
    target.invitePartnerBtn = null;
    target.footLayout = null;
    target.rootLayout = null;

    // The anonymous listeners capture target, so removing them cuts the last link from the views
    // back to the activity.
    bookBtnView.setOnClickListener(null);
    bookBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    enterBtnView.setOnClickListener(null);
    enterBtnView = null;
    checkVideoBtnView.setOnClickListener(null);
    checkVideoBtnView = null;
    evaluationBtnView.setOnClickListener(null);
    evaluationBtnView = null;
    entranceTvView.setOnClickListener(null);
    entranceTvView = null;
    invitePartnerBtnView.setOnClickListener(null);
    invitePartnerBtnView = null;
  }
}
