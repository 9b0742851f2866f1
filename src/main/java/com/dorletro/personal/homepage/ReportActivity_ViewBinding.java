/*
 * Binds ReportActivity's title, index, commit button, reason list, text box and root layout fields
 * to views looked up by ID in a source view, and sends commit-button clicks to the activity's
 * onClick. unbind() clears those fields and detaches the click listener, and it may run only once
 * per binding.
 */
package com.dorletro.personal.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.InterceptConstraintLayout;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * Holds the commit button so that unbind can remove the click listener it was given.
   */
  private View view2131296423;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mTitleView'", UnicodeTextView.class);
    target.mIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mIndex'", UnicodeTextView.class);
    // The required-view lookup throws if btn_commit is missing from the source, so each bound ID
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnPost' and method 'onClick'");
    target.mBtnPost = Utils.castView(view, R.id.btn_commit, "field 'mBtnPost'", UnicodeButtonView.class);
    view2131296423 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so rapid taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_cause, "field 'mRecycler'", RecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_introduction, "field 'mEditText'", EditText.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootView'", InterceptConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // A second call fails here, because target was nulled on the first call before the fields were
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mIndex = null;
    target.mBtnPost = null;
    target.mRecycler = null;
    target.mEditText = null;
    target.mRootView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
  }
}
