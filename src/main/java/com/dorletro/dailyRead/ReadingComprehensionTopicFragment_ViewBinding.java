/*
 * Binds five view fields of ReadingComprehensionTopicFragment and sends clicks on next and close
 * to its onClick. Both clicked views are stored so that unbind can remove their listeners. Every
 * lookup is required, so the layout must contain each id. unbind nulls the fields and throws if it
 * is called a second time.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class ReadingComprehensionTopicFragment_ViewBinding implements Unbinder {
  private ReadingComprehensionTopicFragment target;

  private View view2131297175;

  private View view2131296560;

  @UiThread
  public ReadingComprehensionTopicFragment_ViewBinding(
      final ReadingComprehensionTopicFragment target, View source) {
    this.target = target;

    View view;
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", UnicodeTextView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", TopicCountdownView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", UnicodeTextView.class);
    // nextBtn is found once as a View, so the same reference is cast into the field, stored for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", UnicodeButtonView.class);
    view2131297175 = view;
    // Both listeners forward to the fragment's onClick, which branches on the view id. Debouncing
    // drops a second tap that arrives before its re-enable post runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // closeTv is bound only for its click, because the fragment has no field for it.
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
    ReadingComprehensionTopicFragment target = this.target;
    // Nulling target after this check makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.tipsTv = null;
    target.countdownView = null;
    target.contentTv = null;
    target.nextBtn = null;

    // Removing the listeners drops their references to the fragment.
    view2131297175.setOnClickListener(null);
    view2131297175 = null;
    view2131296560.setOnClickListener(null);
    view2131296560 = null;
  }
}
