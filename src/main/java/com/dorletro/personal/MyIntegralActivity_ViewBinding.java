/*
 * Finds the points screen's text views and record list under the given root, assigns them to
 * MyIntegralActivity's fields, and sends clicks on switchLayout to the activity's onClick. The
 * switchLayout view is kept in its own field because the activity holds no reference to it, and
 * unbind needs it to remove the listener. unbind clears every field and throws if it runs again
 * after target was nulled.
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

public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  private View switchLayoutView;

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    // The decor view is the lookup root, so each id must be present in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    target.turnoverRv = Utils.findRequiredViewAsType(source, R.id.turnoverRv, "field 'turnoverRv'", RecyclerView.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.monthTv, "field 'monthTv'", UnicodeTextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.stateTv, "field 'stateTv'", UnicodeTextView.class);
    target.currNumTv = Utils.findRequiredViewAsType(source, R.id.currNumTv, "field 'currNumTv'", UnicodeTextView.class);
    target.obtainNumTv = Utils.findRequiredViewAsType(source, R.id.obtainNumTv, "field 'obtainNumTv'", UnicodeTextView.class);
    target.consumeNumTv = Utils.findRequiredViewAsType(source, R.id.consumeNumTv, "field 'consumeNumTv'", UnicodeTextView.class);
    target.currMonthConsumeNumTv = Utils.findRequiredViewAsType(source, R.id.currMonthConsumeNumTv, "field 'currMonthConsumeNumTv'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.switchLayout, "method 'onClick'");
    switchLayoutView = view;
    // Debouncing drops a click that arrives while an earlier one is still pending, so a double tap
    // does not reach onClick twice. That would matter here, because onClick toggles the picker
    // state.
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
    MyIntegralActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.turnoverRv = null;
    target.monthTv = null;
    target.stateTv = null;
    target.currNumTv = null;
    target.obtainNumTv = null;
    target.consumeNumTv = null;
    target.currMonthConsumeNumTv = null;

    // Removes the listener so the view stops referencing the activity through it.
    switchLayoutView.setOnClickListener(null);
    switchLayoutView = null;
  }
}
