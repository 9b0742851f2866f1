/*
 * Connects StudyGrammarFragment to its inflated layout. The constructor looks up each required
 * view by id and assigns it to the fragment's fields. It sends clicks on closeTv, playBtn, nextBtn
 * and controlLayout to the fragment's single onClick. unbind reverses this by nulling the fields
 * and detaching the listeners, and it can run only once.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class StudyGrammarFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; null once unbound.
   */
  private StudyGrammarFragment target;

  private View closeTvView;

  private View playBtnView;

  private View nextBtnView;

  /**
   * controlLayout has no field on the fragment, so this reference is the only handle for removing
   * its listener in unbind.
   */
  private View controlLayoutView;

  @UiThread
  public StudyGrammarFragment_ViewBinding(final StudyGrammarFragment target, View source) {
    this.target = target;

    View view;
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.closeTv, "field 'closeTv' and method 'onClick'");
    target.closeTv = Utils.castView(view, R.id.closeTv, "field 'closeTv'", UnicodeTextView.class);
    closeTvView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's reset post
    // has run on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoFL = Utils.findRequiredViewAsType(source, R.id.videoFL, "field 'videoFL'", FrameLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.playBtn, "field 'playBtn' and method 'onClick'");
    target.playBtn = Utils.castView(view, R.id.playBtn, "field 'playBtn'", ImageButton.class);
    playBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", UnicodeButtonView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mTvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoading'", TextView.class);
    // Only the click handler is bound for this id, but the view must still exist in the layout or
    // construction fails.
    view = Utils.findRequiredView(source, R.id.controlLayout, "method 'onClick'");
    controlLayoutView = view;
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
    StudyGrammarFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.closeTv = null;
    target.videoFL = null;
    target.seekBar = null;
    target.playBtn = null;
    target.nextBtn = null;
    target.mPbLoading = null;
    target.mTvLoading = null;

    // Removing the listeners stops the views from holding this binding and, through it, the
    // fragment.
    closeTvView.setOnClickListener(null);
    closeTvView = null;
    playBtnView.setOnClickListener(null);
    playBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    controlLayoutView.setOnClickListener(null);
    controlLayoutView = null;
  }
}
