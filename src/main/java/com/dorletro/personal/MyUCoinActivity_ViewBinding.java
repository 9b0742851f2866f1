/*
 * Binds the seven view fields of MyUCoinActivity by id and sends clicks on switchLayout to its
 * onClick method. unbind clears the fields and removes that listener, and it may run only once.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class MyUCoinActivity_ViewBinding implements Unbinder {
  private MyUCoinActivity target;

  /**
   * Kept so that unbind can detach the click listener; the activity has no field for this view.
   */
  private View switchLayoutView;

  @UiThread
  public MyUCoinActivity_ViewBinding(MyUCoinActivity target) {
    // Searches from the decor view, which covers the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyUCoinActivity_ViewBinding(final MyUCoinActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.currNumTv = Utils.findRequiredViewAsType(source, R.id.currNumTv, "field 'currNumTv'", UnicodeTextView.class);
    target.totalNumTv = Utils.findRequiredViewAsType(source, R.id.totalNumTv, "field 'totalNumTv'", UnicodeTextView.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.monthTv, "field 'monthTv'", UnicodeTextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.stateTv, "field 'stateTv'", UnicodeTextView.class);
    target.payRewardTv = Utils.findRequiredViewAsType(source, R.id.payRewardTv, "field 'payRewardTv'", UnicodeTextView.class);
    target.turnoverRv = Utils.findRequiredViewAsType(source, R.id.turnoverRv, "field 'turnoverRv'", RecyclerView.class);
    // findRequiredView throws if switchLayout is missing from the layout; the quoted text names
    // the method that needed it.
    view = Utils.findRequiredView(source, R.id.switchLayout, "method 'onClick'");
    switchLayoutView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current click has been
    // handled, so a quick double tap calls onClick only once.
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
    MyUCoinActivity target = this.target;
    // target is cleared before the fields are released, so a second unbind call throws instead of
    // releasing them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.currNumTv = null;
    target.totalNumTv = null;
    target.monthTv = null;
    target.stateTv = null;
    target.payRewardTv = null;
    target.turnoverRv = null;

    // The listener is removed before the reference is dropped, so the old listener can no longer
    // reach the activity once the views are released.
    switchLayoutView.setOnClickListener(null);
    switchLayoutView = null;
  }
}
