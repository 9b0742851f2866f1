/*
 * Connects views from the fragment's layout to its fields and routes taps on btn_next and closeTv
 * to the fragment's onClick. The constructor does all lookups at once, and the required-view
 * helpers throw when an id is missing or the view has the wrong type. unbind clears the fields and
 * listeners and may be called only once.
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

public class CompletionWordFragment_ViewBinding implements Unbinder {
  private CompletionWordFragment target;

  /**
   * Both clickable views are held so that unbind can remove their listeners.
   */
  private View viewBtnNext;

  private View viewCloseTv;

  @UiThread
  public CompletionWordFragment_ViewBinding(final CompletionWordFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mAnswerCheck = Utils.findRequiredViewAsType(source, R.id.iv_answer_check, "field 'mAnswerCheck'", ImageView.class);
    target.mClockCountDown = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mClockCountDown'", TopicCountdownView.class);
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mQuestionView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", UnicodeButtonView.class);
    viewBtnNext = view;
    // The debouncing listener filters out repeated clicks that arrive in quick succession before
    // calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTranslation = Utils.findRequiredViewAsType(source, R.id.tv_pronounce, "field 'mTvTranslation'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.closeTv, "method 'onClick'");
    viewCloseTv = view;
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
    CompletionWordFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after its view is gone.
    target.mRecyclerView = null;
    target.mAnswerCheck = null;
    target.mClockCountDown = null;
    target.mQuestionView = null;
    target.mBtnNext = null;
    target.mTvTranslation = null;

    // Removing the listeners drops their references to the fragment.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewCloseTv.setOnClickListener(null);
    viewCloseTv = null;
  }
}
