/*
 * Connects WordDetailFragment's fields to the views under a given root and routes taps on seven of
 * them to the fragment's single onClick method. Each clickable view is found once, cast into its
 * fragment field and also kept in a private field here, so that unbind can later detach the
 * listener it attached. unbind nulls every fragment field first, then clears each listener;
 * calling it a second time throws.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.FlowLayout;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class WordDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks bindings that were already released.
   */
  private WordDetailFragment target;

  /**
   * This and the six fields below each hold a clickable view whose listener unbind must remove,
   * kept apart from the fragment field that unbind nulls first.
   */
  private View recodingClickView;

  private View ukAudioClickView;

  private View usAudioClickView;

  private View lastBtnClickView;

  private View collectionBtnClickView;

  private View collectionStateClickView;

  private View nextBtnClickView;

  @UiThread
  public WordDetailFragment_ViewBinding(final WordDetailFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, then cast into the fragment field and
    // stored for unbind.
    View view;
    target.wordTv = Utils.findRequiredViewAsType(source, R.id.wordTv, "field 'wordTv'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.recodingTv, "field 'recodingTv' and method 'onClick'");
    target.recodingTv = Utils.castView(view, R.id.recodingTv, "field 'recodingTv'", UnicodeTextView.class);
    recodingClickView = view;
    // The debouncing listener ignores a further tap that comes before the current one has been
    // handled; every clickable view forwards itself to the same onClick, which gets the tapped
    // view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields without a click handler are only looked up and typed, so unbind has nothing to undo
    // for them besides nulling the field.
    target.pronunciationLayout = Utils.findRequiredViewAsType(source, R.id.pronunciationLayout, "field 'pronunciationLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.ukAudioTv, "field 'ukAudioTv' and method 'onClick'");
    target.ukAudioTv = Utils.castView(view, R.id.ukAudioTv, "field 'ukAudioTv'", UnicodeTextView.class);
    ukAudioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ukPronunciationTv = Utils.findRequiredViewAsType(source, R.id.ukPronunciationTv, "field 'ukPronunciationTv'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.usAudioTv, "field 'usAudioTv' and method 'onClick'");
    target.usAudioTv = Utils.castView(view, R.id.usAudioTv, "field 'usAudioTv'", UnicodeTextView.class);
    usAudioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.usPronunciationTv = Utils.findRequiredViewAsType(source, R.id.usPronunciationTv, "field 'usPronunciationTv'", UnicodeTextView.class);
    target.cnDefinitionTv = Utils.findRequiredViewAsType(source, R.id.cnDefinitionTv, "field 'cnDefinitionTv'", UnicodeTextView.class);
    target.exampleContentLayout = Utils.findRequiredViewAsType(source, R.id.exampleContentLayout, "field 'exampleContentLayout'", LinearLayout.class);
    // lastBtn and nextBtn are button views, unlike the other clickable ones, but they get the same
    // kind of listener.
    view = Utils.findRequiredView(source, R.id.lastBtn, "field 'lastBtn' and method 'onClick'");
    target.lastBtn = Utils.castView(view, R.id.lastBtn, "field 'lastBtn'", UnicodeButtonView.class);
    lastBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collectionBtn, "field 'collectionBtn' and method 'onClick'");
    target.collectionBtn = Utils.castView(view, R.id.collectionBtn, "field 'collectionBtn'", UnicodeTextView.class);
    collectionBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collectionStateTv, "field 'collectionStateTv' and method 'onClick'");
    target.collectionStateTv = Utils.castView(view, R.id.collectionStateTv, "field 'collectionStateTv'", UnicodeTextView.class);
    collectionStateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", UnicodeButtonView.class);
    nextBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ukAudioIv = Utils.findRequiredViewAsType(source, R.id.ukAudioIv, "field 'ukAudioIv'", ImageView.class);
    target.usAudioIv = Utils.findRequiredViewAsType(source, R.id.usAudioIv, "field 'usAudioIv'", ImageView.class);
    target.exampleLayout = Utils.findRequiredViewAsType(source, R.id.exampleLayout, "field 'exampleLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordDetailFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the listeners
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordTv = null;
    target.recodingTv = null;
    target.pronunciationLayout = null;
    target.ukAudioTv = null;
    target.ukPronunciationTv = null;
    target.usAudioTv = null;
    target.usPronunciationTv = null;
    target.cnDefinitionTv = null;
    target.exampleContentLayout = null;
    target.lastBtn = null;
    target.collectionBtn = null;
    target.collectionStateTv = null;
    target.nextBtn = null;
    target.ukAudioIv = null;
    target.usAudioIv = null;
    target.exampleLayout = null;

    // Removing each listener breaks the link from the views back to the fragment through the
    // anonymous listeners, which capture target; the saved click views are needed because the
    // fragment fields were nulled above.
    recodingClickView.setOnClickListener(null);
    recodingClickView = null;
    ukAudioClickView.setOnClickListener(null);
    ukAudioClickView = null;
    usAudioClickView.setOnClickListener(null);
    usAudioClickView = null;
    lastBtnClickView.setOnClickListener(null);
    lastBtnClickView = null;
    collectionBtnClickView.setOnClickListener(null);
    collectionBtnClickView = null;
    collectionStateClickView.setOnClickListener(null);
    collectionStateClickView = null;
    nextBtnClickView.setOnClickListener(null);
    nextBtnClickView = null;
  }
}
