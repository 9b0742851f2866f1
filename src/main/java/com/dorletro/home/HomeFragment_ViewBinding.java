/*
 * Wires a HomeFragment to the views inside an inflated layout: the constructor looks up each view
 * by its R.id in the source view, stores it in a field of the fragment and attaches a click
 * listener to nine of them, all forwarding to the fragment's onClick. The nine view fields keep
 * those clickable views so that unbind can later detach their listeners. unbind reverses the
 * constructor: it drops the fragment reference, nulls every fragment field it set and clears each
 * stored listener. It may run only once per binding.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.ChoseView;
import com.syvaNo.weight.CycleViewPager;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Implements ButterKnife's Unbinder, so the owner keeps this object from binding time and calls
 * unbind when the views are torn down.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  private HomeFragment target;

  /**
   * Each of the nine viewNNN fields holds one view that got a click listener, including three
   * views that have no matching fragment field, so unbind can reach all of them.
   */
  private View view2131297701;

  private View view2131297699;

  private View view2131296637;

  private View view2131296320;

  private View view2131296900;

  private View view2131297174;

  private View view2131297293;

  private View view2131297327;

  private View view2131297138;

  /**
   * Must run on the UI thread; source is the root view searched for every id, and any missing view
   * stops binding with an exception partway through.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused as a scratch reference for every view that also needs a listener, so each must be
    // stored in its own field before the next lookup overwrites it.
    View view;
    // findRequiredViewAsType fails when the id is absent or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.recentLayout = Utils.findRequiredViewAsType(source, R.id.recentLayout, "field 'recentLayout'", RelativeLayout.class);
    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.bannerViewPager, "field 'bannerViewPager'", CycleViewPager.class);
    target.choseView = Utils.findRequiredViewAsType(source, R.id.choseView, "field 'choseView'", ChoseView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.publicClassLayout = Utils.findRequiredViewAsType(source, R.id.publicClassLayout, "field 'publicClassLayout'", RelativeLayout.class);
    target.starTeacherLayout = Utils.findRequiredViewAsType(source, R.id.starTeacherLayout, "field 'starTeacherLayout'", RelativeLayout.class);
    target.teacherRv = Utils.findRequiredViewAsType(source, R.id.teacherRv, "field 'teacherRv'", RecyclerView.class);
    // Bound as a plain View with no type check, so the fragment field can only be treated as View.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.pendingCourseRv = Utils.findRequiredViewAsType(source, R.id.pendingCourseRv, "field 'pendingCourseRv'", RecyclerViewForScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The description mentions both the field and onClick because this one lookup serves both the
    // field assignment and the listener below.
    view = Utils.findRequiredView(source, R.id.trialNextBtn, "field 'trialNextBtn' and method 'onClick'");
    target.trialNextBtn = Utils.castView(view, R.id.trialNextBtn, "field 'trialNextBtn'", UnicodeButtonView.class);
    view2131297701 = view;
    // The anonymous listener captures the constructor parameter target, not the field, so it keeps
    // the fragment reachable until unbind removes the listener; every click on these views reaches
    // the same onClick, which tells them apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.trialLessonLayout, "field 'trialLessonLayout' and method 'onClick'");
    target.trialLessonLayout = Utils.castView(view, R.id.trialLessonLayout, "field 'trialLessonLayout'", RelativeLayout.class);
    view2131297699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fragment field NewForceLayout is filled from the id trialNewForceLayout, so a search by
    // field name will not find the layout id.
    target.NewForceLayout = Utils.findRequiredViewAsType(source, R.id.trialNewForceLayout, "field 'NewForceLayout'", RelativeLayout.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.proxyLoginLayout, "field 'proxyLoginLayout' and method 'onClick'");
    target.proxyLoginLayout = Utils.castView(view, R.id.proxyLoginLayout, "field 'proxyLoginLayout'", LinearLayout.class);
    view2131297293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dailySentenceLayout, "field 'dailySentenceLayout' and method 'onClick'");
    // Stored without castView, so dailySentenceLayout receives whatever View type the layout
    // declares.
    target.dailySentenceLayout = view;
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.dayTv, "field 'dayTv'", UnicodeTextView.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.monthTv, "field 'monthTv'", UnicodeTextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", UnicodeTextView.class);
    target.punchCountTv = Utils.findRequiredViewAsType(source, R.id.punchCountTv, "field 'punchCountTv'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.activityIv, "field 'activityIv' and method 'onClick'");
    target.activityIv = Utils.castView(view, R.id.activityIv, "field 'activityIv'", ImageView.class);
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_get_vip, "field 'iv_get_vip' and method 'onClick'");
    target.iv_get_vip = Utils.castView(view, R.id.iv_get_vip, "field 'iv_get_vip'", ImageView.class);
    view2131296900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_publicClass = Utils.findRequiredViewAsType(source, R.id.iv_publicClass, "field 'iv_publicClass'", ImageView.class);
    // recentMoreTv, moreCourseTv and newForceNextBtn only get listeners and set no fragment field.
    view = Utils.findRequiredView(source, R.id.recentMoreTv, "method 'onClick'");
    view2131297327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreCourseTv, "method 'onClick'");
    view2131297138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newForceNextBtn, "method 'onClick'");
    view2131297174 = view;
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
    HomeFragment target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment fields, so an exception later in this method still leaves the
    // binding marked as unbound.
    this.target = null;

    target.recentLayout = null;
    target.bannerViewPager = null;
    target.choseView = null;
    target.recyclerView = null;
    target.publicClassLayout = null;
    target.starTeacherLayout = null;
    target.teacherRv = null;
    target.statusBar = null;
    target.pendingCourseRv = null;
    target.refreshLayout = null;
    target.trialNextBtn = null;
    target.trialLessonLayout = null;
    target.NewForceLayout = null;
    target.tipsTv = null;
    target.proxyLoginLayout = null;
    target.dailySentenceLayout = null;
    target.dayTv = null;
    target.monthTv = null;
    target.contentTv = null;
    target.punchCountTv = null;
    target.activityIv = null;
    target.iv_get_vip = null;
    target.iv_publicClass = null;

    // Removing each listener drops the captured fragment reference held by the anonymous classes;
    // nulling the field afterwards releases the view itself.
    view2131297701.setOnClickListener(null);
    view2131297701 = null;
    view2131297699.setOnClickListener(null);
    view2131297699 = null;
    view2131297293.setOnClickListener(null);
    view2131297293 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
    view2131297327.setOnClickListener(null);
    view2131297327 = null;
    view2131297138.setOnClickListener(null);
    view2131297138 = null;
    view2131297174.setOnClickListener(null);
    view2131297174 = null;
  }
}
