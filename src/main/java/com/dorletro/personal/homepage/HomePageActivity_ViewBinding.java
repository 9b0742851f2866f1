/*
 * Finds HomePageActivity's views by id and stores them in its fields. For nine of them it also
 * routes clicks to the activity's single onClick, where the tapped view tells the actions apart.
 * Those nine views are also kept in private fields so unbind can detach their listeners after
 * clearing the activity's fields. A missing view or one of the wrong type makes the lookup throw
 * during construction.
 */
package com.dorletro.personal.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.ExpandTextView;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePageActivity_ViewBinding implements Unbinder {
  private HomePageActivity target;

  /**
   * The nine private View fields exist only so unbind can reach the clickable views after the
   * activity's own fields are nulled.
   */
  private View newBackTvView;

  private View headerView;

  private View postButtonView;

  private View otherFocusView;

  private View focusBtnView;

  private View fansBtnView;

  private View sawedBtnView;

  private View shareView;

  private View entranceView;

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast to the field's type, saved
    // and given a listener.
    View view;
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", FrameLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tbl_tab, "field 'mTabLayout'", TabLayout.class);
    // Stored as a plain View, so no cast or type check is made for this id.
    target.mBarLine = Utils.findRequiredView(source, R.id.bar_line, "field 'mBarLine'");
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.backTv, "field 'mBackBtn'", UnicodeTextView.class);
    // The description names both the field and the onClick method so a failed lookup reports both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.newBackTv, "field 'mNewBackBtn' and method 'onClick'");
    target.mNewBackBtn = Utils.castView(view, R.id.newBackTv, "field 'mNewBackBtn'", UnicodeTextView.class);
    newBackTvView = view;
    // DebouncingOnClickListener drops further clicks on any bound view until the main thread
    // re-enables it, which prevents double taps from firing onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopBarTitle = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mTopBarTitle'", UnicodeTextView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBar'", AppBarLayout.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", RelativeLayout.class);
    target.mHeadBlurBg = Utils.findRequiredViewAsType(source, R.id.iv_blur_bg, "field 'mHeadBlurBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'mHeader' and method 'onClick'");
    target.mHeader = Utils.castView(view, R.id.iv_header, "field 'mHeader'", ImageView.class);
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_post, "field 'mBtnPost' and method 'onClick'");
    target.mBtnPost = Utils.castView(view, R.id.bt_post, "field 'mBtnPost'", ImageButton.class);
    postButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_focus, "field 'mOtherFocus' and method 'onClick'");
    target.mOtherFocus = Utils.castView(view, R.id.tv_btn_focus, "field 'mOtherFocus'", UnicodeTextView.class);
    otherFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_btn_focus, "field 'mBtnFocus' and method 'onClick'");
    target.mBtnFocus = Utils.castView(view, R.id.cl_btn_focus, "field 'mBtnFocus'", ConstraintLayout.class);
    focusBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_btn_fans, "field 'mBtnFans' and method 'onClick'");
    target.mBtnFans = Utils.castView(view, R.id.cl_btn_fans, "field 'mBtnFans'", ConstraintLayout.class);
    fansBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.mFlContaner = Utils.findRequiredViewAsType(source, R.id.fl_container_content, "field 'mFlContaner'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_btn_sawed, "field 'mSawedBtn' and method 'onClick'");
    target.mSawedBtn = Utils.castView(view, R.id.cl_btn_sawed, "field 'mSawedBtn'", ConstraintLayout.class);
    sawedBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topBarContainer = Utils.findRequiredViewAsType(source, R.id.top_bar_container, "field 'topBarContainer'", ConstraintLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mRootView'", CoordinatorLayout.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFans'", UnicodeTextView.class);
    target.mTvFocuse = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'mTvFocuse'", UnicodeTextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", UnicodeTextView.class);
    // ExpandTextView is an app widget class, so the view in the layout must be of that type or a
    // subclass of it.
    target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", ExpandTextView.class);
    target.mFragmentContainerView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mFragmentContainerView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mLoadingcontainer = Utils.findRequiredViewAsType(source, R.id.rl_loading_container, "field 'mLoadingcontainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'mTvShared' and method 'onClick'");
    target.mTvShared = Utils.castView(view, R.id.tvShare, "field 'mTvShared'", UnicodeTextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.entranceTv, "field 'entranceTv' and method 'onClick'");
    target.entranceTv = Utils.castView(view, R.id.entranceTv, "field 'entranceTv'", UnicodeTextView.class);
    entranceView = view;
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
    HomePageActivity target = this.target;
    // Calling unbind a second time throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds views from the torn-down layout.
    target.mRootLayout = null;
    target.mTabLayout = null;
    target.mBarLine = null;
    target.mBackBtn = null;
    target.mNewBackBtn = null;
    target.mTopBarTitle = null;
    target.mAppBar = null;
    target.mTopBar = null;
    target.mHeadBlurBg = null;
    target.mHeader = null;
    target.mBtnPost = null;
    target.mOtherFocus = null;
    target.mBtnFocus = null;
    target.mBtnFans = null;
    target.mFlContaner = null;
    target.mSawedBtn = null;
    target.topBarContainer = null;
    target.mRootView = null;
    target.mTvFans = null;
    target.mTvFocuse = null;
    target.mTvName = null;
    target.mTvLevel = null;
    target.mTvIntroduction = null;
    target.mFragmentContainerView = null;
    target.refreshLayout = null;
    target.mLoadingcontainer = null;
    target.mTvShared = null;
    target.entranceTv = null;

    // Listeners are removed because each anonymous listener captures target, so a view that
    // outlives the activity would otherwise keep it alive.
    newBackTvView.setOnClickListener(null);
    newBackTvView = null;
    headerView.setOnClickListener(null);
    headerView = null;
    postButtonView.setOnClickListener(null);
    postButtonView = null;
    otherFocusView.setOnClickListener(null);
    otherFocusView = null;
    focusBtnView.setOnClickListener(null);
    focusBtnView = null;
    fansBtnView.setOnClickListener(null);
    fansBtnView = null;
    sawedBtnView.setOnClickListener(null);
    sawedBtnView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    entranceView.setOnClickListener(null);
    entranceView = null;
  }
}
