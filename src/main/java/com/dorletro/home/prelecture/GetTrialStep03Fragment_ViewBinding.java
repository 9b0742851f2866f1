/*
 * Connects the step-03 fragment to its inflated layout by looking up the recycler and question
 * label, assigning them to the fragment's fields, and sending clicks on the back view to the
 * fragment's onClick. unbind undoes all of this and may run once per binding.
 */
package com.dorletro.home.prelecture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class GetTrialStep03Fragment_ViewBinding implements Unbinder {
  private GetTrialStep03Fragment target;

  /**
   * The back view is kept so unbind can detach its listener.
   */
  private View viewBackTv;

  @UiThread
  public GetTrialStep03Fragment_ViewBinding(final GetTrialStep03Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has the wrong type. The quoted text
    // only labels that error.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_step3, "field 'mRecycler'", RecyclerView.class);
    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_ques, "field 'mTvQuestion'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
    viewBackTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetTrialStep03Fragment target = this.target;
    // A second unbind call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mTvQuestion = null;

    // Clearing the listener means the back view no longer reaches the fragment.
    viewBackTv.setOnClickListener(null);
    viewBackTv = null;
  }
}
