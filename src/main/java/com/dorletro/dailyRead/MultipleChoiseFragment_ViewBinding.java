/*
 * Wires the views of a multiple-choice question screen into a MultipleChoiseFragment and sends
 * their clicks to its onclick method, as a ButterKnife Unbinder. The constructor looks up each
 * view by id under the source view and stores it in a fragment field. Five views get click
 * listeners: two sound text icons, two image icons and the close view. unbind clears the same
 * fields, detaches those listeners and can run only once.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.syvaNo.weight.UnicodeTextView;

public class MultipleChoiseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; a second unbind sees null and throws.
   */
  private MultipleChoiseFragment target;

  /**
   * Each view field here keeps a clickable view so unbind can clear its listener directly.
   */
  private View view2131298504;

  private View view2131298469;

  private View view2131296837;

  private View view2131296836;

  /**
   * The close view has no fragment field, so this is the only place that keeps it.
   */
  private View view2131296528;

  @UiThread
  public MultipleChoiseFragment_ViewBinding(final MultipleChoiseFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, with the quoted field text, if the id is absent or the view is not
    // of the expected type. A layout mismatch therefore shows up as soon as the binding is
    // created.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mAnswerCheck = Utils.findRequiredViewAsType(source, R.id.iv_answer_check, "field 'mAnswerCheck'", ImageView.class);
    target.mClockCountDown = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mClockCountDown'", TopicCountdownView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgress'", ProgressBar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvTitle'", UnicodeTextView.class);
    target.mTvSoundMarkEn = Utils.findRequiredViewAsType(source, R.id.tv_soundmark_en, "field 'mTvSoundMarkEn'", UnicodeTextView.class);
    target.mTvSoundMarkUe = Utils.findRequiredViewAsType(source, R.id.tv_soundmark_ue, "field 'mTvSoundMarkUe'", UnicodeTextView.class);
    // A view that is both a field and a click target is fetched untyped first, so one reference
    // serves the listener, the unbind list and the cast field.
    view = Utils.findRequiredView(source, R.id.tv_ue_sound, "field 'mUeSoundIcon' and method 'onclick'");
    target.mUeSoundIcon = Utils.castView(view, R.id.tv_ue_sound, "field 'mUeSoundIcon'", UnicodeTextView.class);
    view2131298504 = view;
    // All four sound and icon views share onclick, which has to branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_en_sound, "field 'mEnSoundIcon' and method 'onclick'");
    target.mEnSoundIcon = Utils.castView(view, R.id.tv_en_sound, "field 'mEnSoundIcon'", UnicodeTextView.class);
    view2131298469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // These views are fields only; no listener is attached, so unbind just nulls them.
    target.mEnTv = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'mEnTv'", UnicodeTextView.class);
    target.mEnContainer = Utils.findRequiredViewAsType(source, R.id.cl_en, "field 'mEnContainer'", ConstraintLayout.class);
    target.mUeContainer = Utils.findRequiredViewAsType(source, R.id.cl_ue, "field 'mUeContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_en, "field 'mIvEnIcon' and method 'onclick'");
    target.mIvEnIcon = Utils.castView(view, R.id.iv_en, "field 'mIvEnIcon'", ImageView.class);
    view2131296837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ue, "field 'mIvUeIcon' and method 'onclick'");
    target.mIvUeIcon = Utils.castView(view, R.id.iv_ue, "field 'mIvUeIcon'", ImageView.class);
    view2131296836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The two combo digit images and their container are plain fields, filled in by the fragment.
    target.mIvCombo1 = Utils.findRequiredViewAsType(source, R.id.iv_combo_num_1, "field 'mIvCombo1'", ImageView.class);
    target.mIvCombo2 = Utils.findRequiredViewAsType(source, R.id.iv_combo_num_2, "field 'mIvCombo2'", ImageView.class);
    target.mLlComboContainer = Utils.findRequiredViewAsType(source, R.id.ll_answer_check_combo, "field 'mLlComboContainer'", LinearLayout.class);
    // closeTv is bound for its click only, with no field assignment.
    view = Utils.findRequiredView(source, R.id.closeTv, "method 'onclick'");
    view2131296528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields are reset, so a repeated call fails at the check instead
    // of clearing twice.
    MultipleChoiseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field references keeps the fragment from pinning views that have been
    // destroyed.
    target.mRecyclerView = null;
    target.mAnswerCheck = null;
    target.mClockCountDown = null;
    target.mProgress = null;
    target.mTvTitle = null;
    target.mTvSoundMarkEn = null;
    target.mTvSoundMarkUe = null;
    target.mUeSoundIcon = null;
    target.mEnSoundIcon = null;
    target.mEnTv = null;
    target.mEnContainer = null;
    target.mUeContainer = null;
    target.mIvEnIcon = null;
    target.mIvUeIcon = null;
    target.mIvCombo1 = null;
    target.mIvCombo2 = null;
    target.mLlComboContainer = null;

    // Each listener captures the fragment, so it is detached before its view reference is
    // released.
    view2131298504.setOnClickListener(null);
    view2131298504 = null;
    view2131298469.setOnClickListener(null);
    view2131298469 = null;
    view2131296837.setOnClickListener(null);
    view2131296837 = null;
    view2131296836.setOnClickListener(null);
    view2131296836 = null;
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
  }
}
