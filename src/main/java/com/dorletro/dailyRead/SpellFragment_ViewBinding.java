/*
 * Connects SpellFragment to its layout. The constructor looks up each required view by id, casts
 * it to the field's type and assigns it, and wires the next button and the close view to the
 * fragment's onClick through debounced listeners. Both clicked views are kept in fields so that
 * unbind can detach their listeners after clearing every bound field. A second unbind throws
 * because target is already null.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.dorletro.R;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class SpellFragment_ViewBinding implements Unbinder {
  private SpellFragment target;

  private View view2131296444;

  private View view2131296560;

  @UiThread
  public SpellFragment_ViewBinding(final SpellFragment target, View source) {
    this.target = target;

    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", BaseVideoView.class);
    target.mClockCountDown = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mClockCountDown'", TopicCountdownView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgress'", ProgressBar.class);
    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", UnicodeTextView.class);
    // The next button is both a bound field and a click source, so it is found once, cast to
    // UnicodeButtonView and kept in view2131296444.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.btn_next, "field 'mNextBtn'", UnicodeButtonView.class);
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycler'", RecyclerView.class);
    target.mAnswerCheck = Utils.findRequiredViewAsType(source, R.id.iv_answer_check, "field 'mAnswerCheck'", ImageView.class);
    // The close view has no field; it is only a click source.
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
    SpellFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mClockCountDown = null;
    target.mProgress = null;
    target.mTvQuestion = null;
    target.mNextBtn = null;
    target.mRecycler = null;
    target.mAnswerCheck = null;

    // Removing the listeners drops their captured references to the fragment.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296560.setOnClickListener(null);
    view2131296560 = null;
  }
}
