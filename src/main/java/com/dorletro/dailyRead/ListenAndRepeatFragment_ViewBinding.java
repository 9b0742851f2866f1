/*
 * Wires the views of a listen-and-repeat screen into a ListenAndRepeatFragment and sends their
 * clicks back to it, as a ButterKnife Unbinder. The constructor finds each view by id under the
 * source view and assigns it to a fragment field. It attaches a click listener to five views, and
 * each listener forwards to the fragment's single onClick. unbind later nulls the same fields and
 * detaches those listeners. The constructor must finish before the fragment reads its fields, and
 * unbind may run only once per binding.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.dorletro.R;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.syvaNo.weight.UnicodeTextView;

public class ListenAndRepeatFragment_ViewBinding implements Unbinder {
  /**
   * Held only while bound; unbind nulls it, so it also serves as the "still bound" flag that makes
   * a second unbind fail.
   */
  private ListenAndRepeatFragment target;

  /**
   * Each of these view fields keeps a clicked view so unbind can remove its listener without
   * looking the view up again.
   */
  private View view2131298585;

  private View view2131296312;

  private View view2131296361;

  private View view2131296386;

  /**
   * The close view is bound for clicks only, so this field is its sole reference here.
   */
  private View view2131296528;

  @UiThread
  public ListenAndRepeatFragment_ViewBinding(final ListenAndRepeatFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, with the quoted field description in the message, when the id is
    // missing or the view has another type. A layout change therefore fails at bind time instead
    // of as a later null field.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", BaseVideoView.class);
    target.mClockCountDown = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mClockCountDown'", TopicCountdownView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgress'", ProgressBar.class);
    // Views that are both a field and a click target are found untyped first, so the same
    // reference can be kept for unbind and then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_wave, "field 'mWaveBtn' and method 'onClick'");
    target.mWaveBtn = Utils.castView(view, R.id.iv_wave, "field 'mWaveBtn'", ImageView.class);
    view2131298585 = view;
    // Every bound click goes to the same onClick, so the fragment must tell the views apart by
    // their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvMarquee = Utils.findRequiredViewAsType(source, R.id.play_marquee, "field 'mIvMarquee'", ImageView.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.playIv, "field 'mIvPlay'", ImageView.class);
    target.mTvStopRecord = Utils.findRequiredViewAsType(source, R.id.tv_stop_record, "field 'mTvStopRecord'", UnicodeTextView.class);
    target.mTvStartRecord = Utils.findRequiredViewAsType(source, R.id.tv_reRecord, "field 'mTvStartRecord'", UnicodeTextView.class);
    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", UnicodeTextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", UnicodeTextView.class);
    target.mAccuracyNum = Utils.findRequiredViewAsType(source, R.id.tv_accuracy_num, "field 'mAccuracyNum'", UnicodeTextView.class);
    target.mFluencyNum = Utils.findRequiredViewAsType(source, R.id.tv_fluency_num, "field 'mFluencyNum'", UnicodeTextView.class);
    target.mIntegrityNum = Utils.findRequiredViewAsType(source, R.id.tv_integrity_num, "field 'mIntegrityNum'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.cl_btn_mic, "field 'mBtnMic' and method 'onClick'");
    target.mBtnMic = Utils.castView(view, R.id.cl_btn_mic, "field 'mBtnMic'", ConstraintLayout.class);
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_btn_play, "field 'mBtnPlay' and method 'onClick'");
    target.mBtnPlay = Utils.castView(view, R.id.cl_btn_play, "field 'mBtnPlay'", ConstraintLayout.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGrpResult = Utils.findRequiredViewAsType(source, R.id.grp_result, "field 'mGrpResult'", Group.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // closeTv has no field on the fragment; it only gets the click handler.
    view = Utils.findRequiredView(source, R.id.closeTv, "method 'onClick'");
    view2131296528 = view;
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
    // Copying and clearing target before anything else means a repeated call hits the null check
    // and throws instead of clearing twice.
    ListenAndRepeatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the old view hierarchy after its views
    // are torn down.
    target.mVideoView = null;
    target.mClockCountDown = null;
    target.mProgress = null;
    target.mWaveBtn = null;
    target.mIvMarquee = null;
    target.mIvPlay = null;
    target.mTvStopRecord = null;
    target.mTvStartRecord = null;
    target.mTvQuestion = null;
    target.mTvScore = null;
    target.mAccuracyNum = null;
    target.mFluencyNum = null;
    target.mIntegrityNum = null;
    target.mBtnMic = null;
    target.mBtnPlay = null;
    target.mGrpResult = null;
    target.mBtnNext = null;

    // Each anonymous listener captures the fragment, so it is removed from its view before the
    // view reference is dropped.
    view2131298585.setOnClickListener(null);
    view2131298585 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
  }
}
