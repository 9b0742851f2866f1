/*
 * Connects the fragment's fields to views in the inflated layout: the constructor looks up each
 * required view by id, stores it in the matching fragment field, and gives the next and close
 * views debouncing click listeners that forward to the fragment's `onClick`. `unbind` clears those
 * fields and listeners, and it works only once.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.dailyRead.OptionFillView;
import com.dorletro.widget.dailyRead.SortTopicOptionListView;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class SortTopicFragment_ViewBinding implements Unbinder {
  private SortTopicFragment target;

  /**
   * The clickable views are kept so that `unbind` can remove their listeners.
   */
  private View nextBtnView;
  private View closeTvView;

  @UiThread
  public SortTopicFragment_ViewBinding(final SortTopicFragment target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws if the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.optionFillLayout = Utils.findRequiredViewAsType(source, R.id.optionFillLayout, "field 'optionFillLayout'", OptionFillView.class);
    target.optionView = Utils.findRequiredViewAsType(source, R.id.optionView, "field 'optionView'", SortTopicOptionListView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.rightIv, "field 'rightIv'", ImageView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", TopicCountdownView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", UnicodeTextView.class);
    // The next button is both a field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", UnicodeButtonView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close view is only a click target, so it is stored here but not assigned to any fragment
    // field.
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
    SortTopicFragment target = this.target;
    // A second `unbind` call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    target.optionFillLayout = null;
    target.optionView = null;
    target.rightIv = null;
    target.countdownView = null;
    target.tipsTv = null;
    target.nextBtn = null;

    // The listeners are removed so the views no longer hold references back to the fragment.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    closeTvView.setOnClickListener(null);
    closeTvView = null;
  }
}
