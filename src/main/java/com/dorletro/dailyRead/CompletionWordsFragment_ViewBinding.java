/*
 * Connects CompletionWordsFragment to its layout. Each bound field is looked up by id in source,
 * and clicks on the next button and the close view go to the fragment's onClick. A lookup throws
 * if a required view is missing or has another type. unbind undoes this once, clearing the fields
 * and listeners, and a second call throws IllegalStateException.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class CompletionWordsFragment_ViewBinding implements Unbinder {
  private CompletionWordsFragment target;

  private View btnNextView;

  private View closeTvView;

  @UiThread
  public CompletionWordsFragment_ViewBinding(final CompletionWordsFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mAnswerCheck = Utils.findRequiredViewAsType(source, R.id.iv_answer_check, "field 'mAnswerCheck'", ImageView.class);
    target.mClockCountDown = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mClockCountDown'", TopicCountdownView.class);
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mQuestionView'", TextView.class);
    // The next button is both a field and a click source, so the same view is also kept in
    // btnNextView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", UnicodeButtonView.class);
    btnNextView = view;
    // The debouncing listener drops extra clicks that come in before the first one has been passed
    // on, so one tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTranslation = Utils.findRequiredViewAsType(source, R.id.tv_pronounce, "field 'mTvTranslation'", UnicodeTextView.class);
    // closeTv has no field; it is kept only so its listener can be cleared.
    view = Utils.findRequiredView(source, R.id.closeTv, "method 'onClick'");
    closeTvView = view;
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
    CompletionWordsFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAnswerCheck = null;
    target.mClockCountDown = null;
    target.mQuestionView = null;
    target.mBtnNext = null;
    target.mTvTranslation = null;

    // Clearing the listeners stops them from calling into a fragment whose views are gone.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    closeTvView.setOnClickListener(null);
    closeTvView = null;
  }
}
