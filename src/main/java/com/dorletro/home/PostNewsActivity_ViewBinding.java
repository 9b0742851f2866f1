/*
 * Assigns PostNewsActivity's views to its fields and routes clicks on the publish entry to its
 * onClick; unbind reverses both. The constructor without a view searches the window's decor view.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

/**
 * Binds PostNewsActivity's views and wires the publish entry to onClick.
 */
public class PostNewsActivity_ViewBinding implements Unbinder {
  private PostNewsActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View viewEntranceTv;

  @UiThread
  public PostNewsActivity_ViewBinding(PostNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostNewsActivity_ViewBinding(final PostNewsActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    // Looked up once, then both cast into the field and given the listener.
    view = Utils.findRequiredView(source, R.id.entranceTv, "field 'entranceTv' and method 'onClick'");
    target.entranceTv = Utils.castView(view, R.id.entranceTv, "field 'entranceTv'", UnicodeTextView.class);
    viewEntranceTv = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has run its
    // reset after the first one, so one quick double tap cannot publish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.inputEt, "field 'inputEt'", UnicodeEditText.class);
    target.wordCountTv = Utils.findRequiredViewAsType(source, R.id.wordCountTv, "field 'wordCountTv'", UnicodeTextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.numTv, "field 'numTv'", UnicodeTextView.class);
    target.imageRv = Utils.findRequiredViewAsType(source, R.id.imageRv, "field 'imageRv'", RecyclerView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostNewsActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.entranceTv = null;
    target.inputEt = null;
    target.wordCountTv = null;
    target.numTv = null;
    target.imageRv = null;
    target.rootLayout = null;

    // Removing the listener drops its reference to the activity.
    viewEntranceTv.setOnClickListener(null);
    viewEntranceTv = null;
  }
}
