/*
 * Binds SelfEvaluationActivity's recycler, next button and greeting text by id from a root view,
 * and sends next-button clicks to onClick through a debouncing listener. unbind nulls the fields
 * and removes that listener, and it throws if called a second time.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class SelfEvaluationActivity_ViewBinding implements Unbinder {
  private SelfEvaluationActivity target;

  private View view2131297175;

  @UiThread
  public SelfEvaluationActivity_ViewBinding(SelfEvaluationActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfEvaluationActivity_ViewBinding(final SelfEvaluationActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycler'", RecyclerView.class);
    // The next button is both a field and a click source, so one lookup serves both, and the view
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.nextBtn, "field 'mNextBtn'", UnicodeButtonView.class);
    view2131297175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvHello = Utils.findRequiredViewAsType(source, R.id.tv_hello, "field 'mTvHello'", UnicodeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfEvaluationActivity target = this.target;
    // target is nulled just below, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mNextBtn = null;
    target.mTvHello = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131297175.setOnClickListener(null);
    view2131297175 = null;
  }
}
