/*
 * Connects EvaluationReportActivity's annotated fields to views found in a source view and routes
 * taps on the next button to target.onClick. The one-argument constructor uses the activity
 * window's decor view as that source. Every lookup is required, so a missing id or a view of the
 * wrong type fails during binding, with the quoted field description in the error. unbind nulls
 * every bound field and removes the click listener.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.dailyRead.radar.RadarView;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class EvaluationReportActivity_ViewBinding implements Unbinder {
  private EvaluationReportActivity target;

  /**
   * Kept so unbind can detach the listener from the same view after the target's field has been
   * cleared.
   */
  private View nextBtnView;

  @UiThread
  public EvaluationReportActivity_ViewBinding(EvaluationReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationReportActivity_ViewBinding(final EvaluationReportActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.radarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'radarView'", RadarView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.backTv, "field 'backTv'", UnicodeTextView.class);
    target.reportContentLayout = Utils.findRequiredViewAsType(source, R.id.reportContentLayout, "field 'reportContentLayout'", RelativeLayout.class);
    target.currLevelTv = Utils.findRequiredViewAsType(source, R.id.currLevelTv, "field 'currLevelTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.wordReportTv = Utils.findRequiredViewAsType(source, R.id.wordReportTv, "field 'wordReportTv'", UnicodeTextView.class);
    target.grammarReportTv = Utils.findRequiredViewAsType(source, R.id.grammarReportTv, "field 'grammarReportTv'", UnicodeTextView.class);
    target.hearingReportTv = Utils.findRequiredViewAsType(source, R.id.hearingReportTv, "field 'hearingReportTv'", UnicodeTextView.class);
    target.readReportTv = Utils.findRequiredViewAsType(source, R.id.readReportTv, "field 'readReportTv'", UnicodeTextView.class);
    target.spokenReportTv = Utils.findRequiredViewAsType(source, R.id.spokenReportTv, "field 'spokenReportTv'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", UnicodeButtonView.class);
    nextBtnView = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a double
    // tap cannot start SetGoalActivity twice.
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
    EvaluationReportActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws here instead of working
    // on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.radarView = null;
    target.backTv = null;
    target.reportContentLayout = null;
    target.currLevelTv = null;
    target.contentTv = null;
    target.wordReportTv = null;
    target.grammarReportTv = null;
    target.hearingReportTv = null;
    target.readReportTv = null;
    target.spokenReportTv = null;
    target.nextBtn = null;

    // Removing the listener stops the view from holding the anonymous listener, which refers back
    // to the activity.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
