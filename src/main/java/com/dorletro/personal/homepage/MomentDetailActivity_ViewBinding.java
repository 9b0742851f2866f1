/*
 * Looks up the views of MomentDetailActivity's layout and stores them in the activity's fields,
 * then reverses that in unbind. The constructor runs first and unbind runs once after it. Six of
 * the views send their clicks to the activity's single onClick method through debouncing
 * listeners. Those six views are also kept in this object's own fields, so unbind can remove their
 * listeners after it has cleared the activity's fields. A second unbind throws, because the target
 * reference is cleared on the first call.
 */
package com.dorletro.personal.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.ExpandTextView;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MomentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value tells unbind that the bindings were
   * already cleared.
   */
  private MomentDetailActivity target;

  /**
   * Only the six views that get click listeners are kept here, so unbind can remove each listener,
   * including the one on cl_like, which has no field on the activity.
   */
  private View tvHeartNumView;

  private View tvCommentNumView;

  private View tvMoreView;

  private View tvHeartView;

  private View tvNewsView;

  private View clLikeView;

  @UiThread
  public MomentDetailActivity_ViewBinding(MomentDetailActivity target) {
    // Searches the window's decor view, so setContentView must have run before this constructor,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentDetailActivity_ViewBinding(final MomentDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the source view or has the wrong type,
    // and the quoted text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_comment, "field 'mCommentRecyclerView'", RecyclerView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mHeader'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", UnicodeTextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", ExpandTextView.class);
    target.mTvPostTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvPostTime'", UnicodeTextView.class);
    // The view is found and cast in two steps so that the same View object can be stored in the
    // field, kept for unbind and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_heart_num, "field 'mTvHeartNum' and method 'onClick'");
    target.mTvHeartNum = Utils.castView(view, R.id.tv_heart_num, "field 'mTvHeartNum'", UnicodeTextView.class);
    tvHeartNumView = view;
    // The debouncing listener drops a click that arrives before an earlier click has been handled,
    // so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick, so the activity must tell the views apart by
        // the id of p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_num, "field 'mTvCommentNum' and method 'onClick'");
    target.mTvCommentNum = Utils.castView(view, R.id.tv_comment_num, "field 'mTvCommentNum'", UnicodeTextView.class);
    tvCommentNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mRecyclerImages'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mBtnMore' and method 'onClick'");
    target.mBtnMore = Utils.castView(view, R.id.tv_more, "field 'mBtnMore'", UnicodeTextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_heart, "field 'mTvHeart' and method 'onClick'");
    target.mTvHeart = Utils.castView(view, R.id.tv_heart, "field 'mTvHeart'", UnicodeTextView.class);
    tvHeartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news, "field 'mTvNews' and method 'onClick'");
    target.mTvNews = Utils.castView(view, R.id.tv_news, "field 'mTvNews'", UnicodeTextView.class);
    tvNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", UnicodeTextView.class);
    target.mLikeGroup = Utils.findRequiredViewAsType(source, R.id.group_like, "field 'mLikeGroup'", Group.class);
    target.mCommentTitle = Utils.findRequiredViewAsType(source, R.id.comment_title, "field 'mCommentTitle'", UnicodeTextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mRootView'", ConstraintLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    // cl_like is bound only for its click; clLikeView is the only reference to it here.
    view = Utils.findRequiredView(source, R.id.cl_like, "method 'onClick'");
    clLikeView = view;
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
    MomentDetailActivity target = this.target;
    // Reading target into a local and then nulling the field makes a repeated call fail here
    // instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree.
    target.titleTv = null;
    target.divider = null;
    target.mCommentRecyclerView = null;
    target.mHeader = null;
    target.mTvName = null;
    target.mTvContent = null;
    target.mTvPostTime = null;
    target.mTvHeartNum = null;
    target.mTvCommentNum = null;
    target.mRecyclerImages = null;
    target.mBtnMore = null;
    target.mTvHeart = null;
    target.mTvNews = null;
    target.refreshLayout = null;
    target.mTvLike = null;
    target.mLikeGroup = null;
    target.mCommentTitle = null;
    target.mRootView = null;
    target.mScrollView = null;

    // Each listener is an anonymous class that captures the activity, so removing it breaks the
    // reference from the view back to the activity.
    tvHeartNumView.setOnClickListener(null);
    tvHeartNumView = null;
    tvCommentNumView.setOnClickListener(null);
    tvCommentNumView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    tvHeartView.setOnClickListener(null);
    tvHeartView = null;
    tvNewsView.setOnClickListener(null);
    tvNewsView = null;
    clLikeView.setOnClickListener(null);
    clLikeView = null;
  }
}
