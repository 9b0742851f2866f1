/*
 * Binds SpokenTestFragment's views by id and sends clicks on the mic layout, the wave image and
 * the close view to its onClick; unbind undoes both. Each click goes through
 * DebouncingOnClickListener, which drops a click that arrives right after another one was handled.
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
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.syvaNo.weight.UnicodeTextView;

public class SpokenTestFragment_ViewBinding implements Unbinder {
  private SpokenTestFragment target;

  /**
   * The clickable views are kept in these fields so unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View view2131296508;

  private View view2131296970;

  private View view2131296560;

  @UiThread
  public SpokenTestFragment_ViewBinding(final SpokenTestFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a layout without one of
    // these views fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.cl_btn_mic, "field 'mMicBtn' and method 'onClick'");
    target.mMicBtn = Utils.castView(view, R.id.cl_btn_mic, "field 'mMicBtn'", ConstraintLayout.class);
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wave, "field 'mWaveBtn' and method 'onClick'");
    target.mWaveBtn = Utils.castView(view, R.id.iv_wave, "field 'mWaveBtn'", ImageView.class);
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvWaveHint = Utils.findRequiredViewAsType(source, R.id.tv_close_record, "field 'mTvWaveHint'", UnicodeTextView.class);
    target.mTvPronounceHint = Utils.findRequiredViewAsType(source, R.id.tv_pronounce, "field 'mTvPronounceHint'", UnicodeTextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ques, "field 'mTvTitle'", UnicodeTextView.class);
    target.mTvTranslation = Utils.findRequiredViewAsType(source, R.id.tv_translation, "field 'mTvTranslation'", UnicodeTextView.class);
    target.mClockCountDown = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mClockCountDown'", TopicCountdownView.class);
    // The close view has no field on the fragment and is bound only for its click.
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
    SpokenTestFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMicBtn = null;
    target.mWaveBtn = null;
    target.mTvWaveHint = null;
    target.mTvPronounceHint = null;
    target.mTvTitle = null;
    target.mTvTranslation = null;
    target.mClockCountDown = null;

    // Clearing the listeners drops the anonymous callbacks that hold target, so the views no
    // longer keep the fragment reachable.
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131296560.setOnClickListener(null);
    view2131296560 = null;
  }
}
