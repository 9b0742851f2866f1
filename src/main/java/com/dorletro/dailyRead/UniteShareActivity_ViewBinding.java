/*
 * Connects the views of a UniteShareActivity layout to the activity's fields and sends clicks on
 * three of them to the activity's onClick, then undoes both in unbind. The constructor looks up
 * each view by id under a root view and casts it to the expected type. It keeps its own references
 * to the three clickable views so that unbind can later detach their listeners. Call unbind only
 * once, after construction, on the UI thread.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class UniteShareActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null means the bindings are already cleared, and unbind checks for
   * that.
   */
  private UniteShareActivity target;

  private View viewShareCircle;

  private View viewShareFriend;

  private View viewClose;

  @UiThread
  public UniteShareActivity_ViewBinding(UniteShareActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UniteShareActivity_ViewBinding(final UniteShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_share_circle, "field 'mShareCircle' and method 'onClick'");
    target.mShareCircle = Utils.castView(view, R.id.iv_share_circle, "field 'mShareCircle'", ImageView.class);
    viewShareCircle = view;
    // The debouncing listener ignores taps that follow too quickly, so a fast double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_friend, "field 'mShareFriend' and method 'onClick'");
    target.mShareFriend = Utils.castView(view, R.id.iv_share_friend, "field 'mShareFriend'", ImageView.class);
    viewShareFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These views get fields only and no click handling, so unbind just nulls them.
    target.mShareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'mShareView'", DailyReadUnitShareCutView.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    target.mIvStar1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'mIvStar1'", ImageView.class);
    target.mIvStar2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'mIvStar2'", ImageView.class);
    target.mIvStar3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'mIvStar3'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", UnicodeTextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", UnicodeTextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left_unite, "field 'mTvLeft'", UnicodeTextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right_unite, "field 'mTvRight'", UnicodeTextView.class);
    target.mTvBtnLeft = Utils.findRequiredViewAsType(source, R.id.tv_left_b_unite, "field 'mTvBtnLeft'", UnicodeTextView.class);
    target.mTvBtnRight = Utils.findRequiredViewAsType(source, R.id.tv_right_b_unite, "field 'mTvBtnRight'", UnicodeTextView.class);
    target.mTvSlogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'mTvSlogan'", UnicodeTextView.class);
    // The close button is wired for clicks only, and no activity field holds it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UniteShareActivity target = this.target;
    // A second call throws instead of silently doing nothing, which exposes double-unbind
    // mistakes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareCircle = null;
    target.mShareFriend = null;
    target.mShareView = null;
    target.mIvHeader = null;
    target.mIvStar1 = null;
    target.mIvStar2 = null;
    target.mIvStar3 = null;
    target.mTvName = null;
    target.mTvDescription = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.mTvBtnLeft = null;
    target.mTvBtnRight = null;
    target.mTvSlogan = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the views no longer
    // keep the activity reachable.
    viewShareCircle.setOnClickListener(null);
    viewShareCircle = null;
    viewShareFriend.setOnClickListener(null);
    viewShareFriend = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
