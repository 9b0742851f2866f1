/*
 * Binds the four views IntroductionEditActivity needs into its fields and sends debounced
 * commit-button clicks to its onClick. The one-argument constructor searches from the activity
 * window's decor view. unbind nulls the fields, detaches the listener, and throws on a repeated
 * call.
 */
package com.dorletro.personal.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.InterceptConstraintLayout;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class IntroductionEditActivity_ViewBinding implements Unbinder {
  private IntroductionEditActivity target;

  /**
   * Holds the commit button after binding so unbind can remove its click listener.
   */
  private View view2131296423;

  @UiThread
  public IntroductionEditActivity_ViewBinding(IntroductionEditActivity target) {
    // Delegates using the decor view as the search root, so the activity's layout must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroductionEditActivity_ViewBinding(final IntroductionEditActivity target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_introduction, "field 'mEditText'", EditText.class);
    target.mIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mIndex'", UnicodeTextView.class);
    // Fetches the view untyped first because it serves both as the mCommitBtn field and as the
    // click target.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mCommitBtn' and method 'onClick'");
    target.mCommitBtn = Utils.castView(view, R.id.btn_commit, "field 'mCommitBtn'", UnicodeButtonView.class);
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", InterceptConstraintLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    IntroductionEditActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mIndex = null;
    target.mCommitBtn = null;
    target.mRootLayout = null;

    view2131296423.setOnClickListener(null);
    view2131296423 = null;
  }
}
