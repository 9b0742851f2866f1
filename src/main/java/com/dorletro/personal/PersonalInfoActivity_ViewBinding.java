/*
 * Wires PersonalInfoActivity's views to its fields and its click handler, and undoes that wiring.
 * The constructor finds each view by id, assigns it to the activity's field, and gives each
 * clickable view a debouncing listener that forwards to onClick. The clickable views are also kept
 * here so that unbind can remove their listeners after clearing the activity's fields. unbind may
 * be called only once.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.DrawableUnicodeBtn;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are active. unbind sets it to null and uses that to reject a
   * second call.
   */
  private PersonalInfoActivity target;

  /**
   * These references exist only so that unbind can detach the click listeners. headLayout through
   * wxLayout have no matching activity field.
   */
  private View entranceTvView;
  private View imageViewView;
  private View headLayoutView;
  private View sexLayoutView;
  private View birthdayLayoutView;
  private View mobileLayoutView;
  private View qqLayoutView;
  private View wxLayoutView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Binds against the window's decor view, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", UnicodeTextView.class);
    // entranceTv is both a field and a click source, so it is found once, cast, stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.entranceTv, "field 'entranceTv' and method 'onClick'");
    target.entranceTv = Utils.castView(view, R.id.entranceTv, "field 'entranceTv'", UnicodeTextView.class);
    entranceTvView = view;
    // DebouncingOnClickListener passes the click to doClick, which hands the view to onClick so
    // the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onClick'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
    imageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.numberTv, "field 'numberTv'", UnicodeTextView.class);
    target.CNameTv = Utils.findRequiredViewAsType(source, R.id.CNameTv, "field 'CNameTv'", UnicodeTextView.class);
    target.englishEt = Utils.findRequiredViewAsType(source, R.id.englishEt, "field 'englishEt'", UnicodeEditText.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sexTv, "field 'sexTv'", DrawableUnicodeBtn.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthdayTv, "field 'birthdayTv'", DrawableUnicodeBtn.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobileTv, "field 'mobileTv'", DrawableUnicodeBtn.class);
    target.qqTv = Utils.findRequiredViewAsType(source, R.id.qqTv, "field 'qqTv'", DrawableUnicodeBtn.class);
    target.wxTv = Utils.findRequiredViewAsType(source, R.id.wxTv, "field 'wxTv'", DrawableUnicodeBtn.class);
    // rootLayout is kept as a plain View because the activity only uses it as a parent for its
    // popup windows.
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    // From here on, the layouts exist only as click sources, so they get a listener but no field.
    view = Utils.findRequiredView(source, R.id.headLayout, "method 'onClick'");
    headLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sexLayout, "method 'onClick'");
    sexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthdayLayout, "method 'onClick'");
    birthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobileLayout, "method 'onClick'");
    mobileLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqLayout, "method 'onClick'");
    qqLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxLayout, "method 'onClick'");
    wxLayoutView = view;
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
    PersonalInfoActivity target = this.target;
    // A second call fails here, because the target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.entranceTv = null;
    target.imageView = null;
    target.numberTv = null;
    target.CNameTv = null;
    target.englishEt = null;
    target.sexTv = null;
    target.birthdayTv = null;
    target.mobileTv = null;
    target.qqTv = null;
    target.wxTv = null;
    target.rootLayout = null;

    // The listeners are removed as well, because they capture the activity and would otherwise
    // keep calling onClick.
    entranceTvView.setOnClickListener(null);
    entranceTvView = null;
    imageViewView.setOnClickListener(null);
    imageViewView = null;
    headLayoutView.setOnClickListener(null);
    headLayoutView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    birthdayLayoutView.setOnClickListener(null);
    birthdayLayoutView = null;
    mobileLayoutView.setOnClickListener(null);
    mobileLayoutView = null;
    qqLayoutView.setOnClickListener(null);
    qqLayoutView = null;
    wxLayoutView.setOnClickListener(null);
    wxLayoutView = null;
  }
}
