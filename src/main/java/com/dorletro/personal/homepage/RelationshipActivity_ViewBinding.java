/*
 * Connects RelationshipActivity's views: container, tv_focus and tv_fans are found and stored into
 * the activity's fields, and clicks on both titles go to target.onClick. The one-argument
 * constructor searches from the window's decor view, so the activity's content has to be set
 * before binding. unbind nulls the fields, removes both click listeners and clears the target, so
 * calling it twice throws IllegalStateException.
 */
package com.dorletro.personal.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class RelationshipActivity_ViewBinding implements Unbinder {
  private RelationshipActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View tvFocusView;
  private View tvFansView;

  @UiThread
  public RelationshipActivity_ViewBinding(RelationshipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelationshipActivity_ViewBinding(final RelationshipActivity target, View source) {
    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_focus, "field 'mTvFocus' and method 'onClick'");
    target.mTvFocus = Utils.castView(view, R.id.tv_focus, "field 'mTvFocus'", UnicodeTextView.class);
    tvFocusView = view;
    // Both titles share one onClick, which tells them apart by view id; the debouncing listener
    // filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans, "field 'mTvFans' and method 'onClick'");
    target.mTvFans = Utils.castView(view, R.id.tv_fans, "field 'mTvFans'", UnicodeTextView.class);
    tvFansView = view;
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
    RelationshipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mTvFocus = null;
    target.mTvFans = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    tvFocusView.setOnClickListener(null);
    tvFocusView = null;
    tvFansView.setOnClickListener(null);
    tvFansView = null;
  }
}
