/*
 * Binds the six view fields of PreSpokenTestFragment and sends clicks on the wave image, mic
 * button, next button and close view to its onClick. Each clicked view is kept so that unbind can
 * detach its listener. The constructor needs the fragment's inflated view, since every lookup is
 * required. unbind nulls the fields and listeners and throws if it is called again.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class PreSpokenTestFragment_ViewBinding implements Unbinder {
  private PreSpokenTestFragment target;

  /**
   * Each of the four clickable views is stored in its own field, only so that unbind can remove
   * its listener.
   */
  private View view2131296970;

  private View view2131296508;

  private View view2131297175;

  private View view2131296560;

  @UiThread
  public PreSpokenTestFragment_ViewBinding(final PreSpokenTestFragment target, View source) {
    this.target = target;

    View view;
    // A view with both a field and a click is found once as a View, then cast to its field type,
    // stored and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_wave, "field 'mIvRecordWave' and method 'onClick'");
    target.mIvRecordWave = Utils.castView(view, R.id.iv_wave, "field 'mIvRecordWave'", ImageView.class);
    view2131296970 = view;
    // All four listeners forward to the same onClick, which branches on the view id. Debouncing
    // ignores clicks that arrive before its re-enable post runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvRecording = Utils.findRequiredViewAsType(source, R.id.tv_close_record, "field 'mIvRecording'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.cl_btn_mic, "field 'mClMicBtn' and method 'onClick'");
    target.mClMicBtn = Utils.castView(view, R.id.cl_btn_mic, "field 'mClMicBtn'", ConstraintLayout.class);
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvMic = Utils.findRequiredViewAsType(source, R.id.iv_mic, "field 'mIvMic'", ImageView.class);
    target.mTestAgainBtn = Utils.findRequiredViewAsType(source, R.id.tv_test_again, "field 'mTestAgainBtn'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.nextBtn, "field 'mNextBtn'", UnicodeButtonView.class);
    view2131297175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // closeTv has a click handler but no field in the fragment, so it is found without a cast and
    // kept only for unbind.
    view = Utils.findRequiredView(source, R.id.closeTv, "method 'onClick'");
    view2131296560 = view;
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
    PreSpokenTestFragment target = this.target;
    // A second call throws here, before it can reach the view references that the first call set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvRecordWave = null;
    target.mIvRecording = null;
    target.mClMicBtn = null;
    target.mIvMic = null;
    target.mTestAgainBtn = null;
    target.mNextBtn = null;

    // Removing the listeners drops their references to the fragment.
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131297175.setOnClickListener(null);
    view2131297175 = null;
    view2131296560.setOnClickListener(null);
    view2131296560 = null;
  }
}
