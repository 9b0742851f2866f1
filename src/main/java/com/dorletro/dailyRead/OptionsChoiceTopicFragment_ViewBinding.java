/*
 * Binds the views of the OptionsChoiceTopicFragment layout into the fragment's fields, sends
 * clicks on closeTv to the fragment's onClick, and undoes both in unbind. The constructor needs
 * the fragment's inflated view, because every lookup is required and fails if its id is missing
 * from the layout. unbind clears the fields and the close listener, and a second call throws
 * because the first one nulls target.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.syvaNo.weight.UnicodeTextView;

public class OptionsChoiceTopicFragment_ViewBinding implements Unbinder {
  private OptionsChoiceTopicFragment target;

  /**
   * Holds the close view only so that unbind can remove its listener.
   */
  private View view2131296560;

  @UiThread
  public OptionsChoiceTopicFragment_ViewBinding(final OptionsChoiceTopicFragment target,
      View source) {
    this.target = target;

    View view;
    target.topicTv = Utils.findRequiredViewAsType(source, R.id.topicTv, "field 'topicTv'", TextView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", TopicCountdownView.class);
    target.optionsLayout = Utils.findRequiredViewAsType(source, R.id.optionsLayout, "field 'optionsLayout'", LinearLayout.class);
    // closeTv is looked up once as a plain View so that the same reference can be cast into the
    // field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.closeTv, "field 'closeTv' and method 'onClick'");
    target.closeTv = Utils.castView(view, R.id.closeTv, "field 'closeTv'", UnicodeTextView.class);
    view2131296560 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable post runs on the
    // main thread, so a fast double tap on close reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.rightIv, "field 'rightIv'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.comboLayout = Utils.findRequiredViewAsType(source, R.id.ll_answer_check_combo, "field 'comboLayout'", LinearLayout.class);
    target.comboNumIV1 = Utils.findRequiredViewAsType(source, R.id.iv_combo_num_1, "field 'comboNumIV1'", ImageView.class);
    target.comboNumIV2 = Utils.findRequiredViewAsType(source, R.id.iv_combo_num_2, "field 'comboNumIV2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionsChoiceTopicFragment target = this.target;
    // Copying target to a local and nulling the field first makes a repeated unbind fail here
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicTv = null;
    target.countdownView = null;
    target.optionsLayout = null;
    target.closeTv = null;
    target.rightIv = null;
    target.progressBar = null;
    target.comboLayout = null;
    target.comboNumIV1 = null;
    target.comboNumIV2 = null;

    // Removing the listener drops the anonymous listener's reference to target, so the view no
    // longer keeps the fragment reachable.
    view2131296560.setOnClickListener(null);
    view2131296560 = null;
  }
}
