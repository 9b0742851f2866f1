/*
 * Binds the fragment's views and click handling. The constructor finds each required view by id in
 * `source`, casts it, stores it in the fragment's field, and attaches debouncing click listeners
 * to the close button, next button and play area, all forwarding to the fragment's `onClick`.
 * `unbind` undoes this by clearing the fields and listeners, and it may run once.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.dailyRead.RingProgressBar;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class HearingChoiceTopicFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after `unbind`, which marks the bindings as cleared.
   */
  private HearingChoiceTopicFragment target;

  /**
   * The clicked views are kept here so `unbind` can detach their listeners; the play area has no
   * field in the fragment.
   */
  private View closeTvView;

  private View nextBtnView;

  private View playLayoutView;

  @UiThread
  public HearingChoiceTopicFragment_ViewBinding(final HearingChoiceTopicFragment target,
      View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws if the id is absent or the view has another type; the
    // description string names the field in that message.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", TopicCountdownView.class);
    view = Utils.findRequiredView(source, R.id.closeTv, "field 'closeTv' and method 'onClick'");
    target.closeTv = Utils.castView(view, R.id.closeTv, "field 'closeTv'", UnicodeTextView.class);
    closeTvView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // submit twice.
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
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", UnicodeTextView.class);
    target.ringProgressBar = Utils.findRequiredViewAsType(source, R.id.ringProgressBar, "field 'ringProgressBar'", RingProgressBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The play area is looked up only to receive clicks, not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.playLayout, "method 'onClick'");
    playLayoutView = view;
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
    HearingChoiceTopicFragment target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.countdownView = null;
    target.closeTv = null;
    target.nextBtn = null;
    target.tipsTv = null;
    target.ringProgressBar = null;
    target.progressBar = null;
    target.rootLayout = null;
    target.scrollView = null;

    // Removing the listeners stops the views from holding a reference to the fragment after
    // unbinding.
    closeTvView.setOnClickListener(null);
    closeTvView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    playLayoutView.setOnClickListener(null);
    playLayoutView = null;
  }
}
