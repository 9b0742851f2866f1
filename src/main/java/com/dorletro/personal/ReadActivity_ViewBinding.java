/*
 * Wires the views of a ReadActivity layout into the activity's fields and sends clicks from seven
 * of them to the activity's single onClick(View). The constructor looks up each id in the source
 * view and fails if a required view is missing or has the wrong type. It stores each view on the
 * target, and for each clickable view it keeps a private reference and installs a debounced
 * listener. unbind() undoes this once: it clears the target's fields and detaches every listener,
 * and a second call throws.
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
import com.dorletro.widget.RecodingTv;
import com.syvaNo.weight.UnicodeTextView;

public class ReadActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind() sets it to null, which marks the binding as cleared
   * and makes any later unbind() call throw.
   */
  private ReadActivity target;

  /**
   * Each ...ViewRef field keeps a clickable view so that unbind() can remove its listener without
   * looking the view up again.
   */
  private View lastBtnViewRef;

  private View nextBtnViewRef;

  private View ukAudioTvViewRef;

  private View usAudioTvViewRef;

  private View recodingTvViewRef;

  private View playbackTvViewRef;

  /**
   * backTv has no field on the activity, so this is the only reference through which its listener
   * can be removed.
   */
  private View backTvViewRef;

  /**
   * Binds against the window's decor view, so the activity's content must already be set, or the
   * required lookups fail.
   */
  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(final ReadActivity target, View source) {
    this.target = target;

    // Reused for each clickable id: the view is found once, cast into the target field, remembered
    // in its ViewRef field, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.lastBtn, "field 'lastBtn' and method 'onClick'");
    target.lastBtn = Utils.castView(view, R.id.lastBtn, "field 'lastBtn'", UnicodeTextView.class);
    lastBtnViewRef = view;
    // The debouncing listener filters rapid repeated clicks before forwarding; every clickable
    // view calls the same target.onClick, which must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", UnicodeTextView.class);
    nextBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are found and cast in one call and get neither a listener nor a ViewRef
    // field.
    target.readWordLayout = Utils.findRequiredViewAsType(source, R.id.readWordLayout, "field 'readWordLayout'", LinearLayout.class);
    target.evalResultLayout = Utils.findRequiredViewAsType(source, R.id.evalResultLayout, "field 'evalResultLayout'", LinearLayout.class);
    target.recodingLayout = Utils.findRequiredViewAsType(source, R.id.recodingLayout, "field 'recodingLayout'", RelativeLayout.class);
    target.completeLayout = Utils.findRequiredViewAsType(source, R.id.completeLayout, "field 'completeLayout'", LinearLayout.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", UnicodeTextView.class);
    target.wordTv = Utils.findRequiredViewAsType(source, R.id.wordTv, "field 'wordTv'", UnicodeTextView.class);
    target.ukPronunciationLayout = Utils.findRequiredViewAsType(source, R.id.ukPronunciationLayout, "field 'ukPronunciationLayout'", RelativeLayout.class);
    target.ukPronunciationTv = Utils.findRequiredViewAsType(source, R.id.ukPronunciationTv, "field 'ukPronunciationTv'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.ukAudioTv, "field 'ukAudioTv' and method 'onClick'");
    target.ukAudioTv = Utils.castView(view, R.id.ukAudioTv, "field 'ukAudioTv'", UnicodeTextView.class);
    ukAudioTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ukAudioIv = Utils.findRequiredViewAsType(source, R.id.ukAudioIv, "field 'ukAudioIv'", ImageView.class);
    target.usPronunciationLayout = Utils.findRequiredViewAsType(source, R.id.usPronunciationLayout, "field 'usPronunciationLayout'", RelativeLayout.class);
    target.usPronunciationTv = Utils.findRequiredViewAsType(source, R.id.usPronunciationTv, "field 'usPronunciationTv'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.usAudioTv, "field 'usAudioTv' and method 'onClick'");
    target.usAudioTv = Utils.castView(view, R.id.usAudioTv, "field 'usAudioTv'", UnicodeTextView.class);
    usAudioTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.usAudioIv = Utils.findRequiredViewAsType(source, R.id.usAudioIv, "field 'usAudioIv'", ImageView.class);
    target.cnDefinitionTv = Utils.findRequiredViewAsType(source, R.id.cnDefinitionTv, "field 'cnDefinitionTv'", UnicodeTextView.class);
    target.sentenceTv = Utils.findRequiredViewAsType(source, R.id.sentenceTv, "field 'sentenceTv'", UnicodeTextView.class);
    target.recodingAnimTv = Utils.findRequiredViewAsType(source, R.id.recodingAnimTv, "field 'recodingAnimTv'", UnicodeTextView.class);
    target.pitchTv = Utils.findRequiredViewAsType(source, R.id.pitchTv, "field 'pitchTv'", UnicodeTextView.class);
    target.fluentTv = Utils.findRequiredViewAsType(source, R.id.fluentTv, "field 'fluentTv'", UnicodeTextView.class);
    target.completeTv = Utils.findRequiredViewAsType(source, R.id.completeTv, "field 'completeTv'", UnicodeTextView.class);
    // Cast to RecodingTv rather than UnicodeTextView, so the layout must use that widget class for
    // this id.
    view = Utils.findRequiredView(source, R.id.recodingTv, "field 'recodingTv' and method 'onClick'");
    target.recodingTv = Utils.castView(view, R.id.recodingTv, "field 'recodingTv'", RecodingTv.class);
    recodingTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.evalAnimIv = Utils.findRequiredViewAsType(source, R.id.evalAnimIv, "field 'evalAnimIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.playbackTv, "field 'playbackTv' and method 'onClick'");
    target.playbackTv = Utils.castView(view, R.id.playbackTv, "field 'playbackTv'", UnicodeTextView.class);
    playbackTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.playbackIv = Utils.findRequiredViewAsType(source, R.id.playbackIv, "field 'playbackIv'", ImageView.class);
    target.recodingTipsTv = Utils.findRequiredViewAsType(source, R.id.recodingTipsTv, "field 'recodingTipsTv'", UnicodeTextView.class);
    // Bound only for its click: no field is set on the target, so unbind() only removes its
    // listener.
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
    backTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must still call it, because only this method clears the target
   * and the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before any clearing, so a repeated
    // call fails early with IllegalStateException rather than a NullPointerException on the
    // already-nulled ViewRef fields.
    ReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer holds views after
    // unbinding.
    target.lastBtn = null;
    target.nextBtn = null;
    target.readWordLayout = null;
    target.evalResultLayout = null;
    target.recodingLayout = null;
    target.completeLayout = null;
    target.tipsTv = null;
    target.wordTv = null;
    target.ukPronunciationLayout = null;
    target.ukPronunciationTv = null;
    target.ukAudioTv = null;
    target.ukAudioIv = null;
    target.usPronunciationLayout = null;
    target.usPronunciationTv = null;
    target.usAudioTv = null;
    target.usAudioIv = null;
    target.cnDefinitionTv = null;
    target.sentenceTv = null;
    target.recodingAnimTv = null;
    target.pitchTv = null;
    target.fluentTv = null;
    target.completeTv = null;
    target.recodingTv = null;
    target.evalAnimIv = null;
    target.playbackTv = null;
    target.playbackIv = null;
    target.recodingTipsTv = null;

    // Each anonymous listener captures target, so detaching them keeps views that outlive the
    // binding from holding on to the activity.
    lastBtnViewRef.setOnClickListener(null);
    lastBtnViewRef = null;
    nextBtnViewRef.setOnClickListener(null);
    nextBtnViewRef = null;
    ukAudioTvViewRef.setOnClickListener(null);
    ukAudioTvViewRef = null;
    usAudioTvViewRef.setOnClickListener(null);
    usAudioTvViewRef = null;
    recodingTvViewRef.setOnClickListener(null);
    recodingTvViewRef = null;
    playbackTvViewRef.setOnClickListener(null);
    playbackTvViewRef = null;
    backTvViewRef.setOnClickListener(null);
    backTvViewRef = null;
  }
}
