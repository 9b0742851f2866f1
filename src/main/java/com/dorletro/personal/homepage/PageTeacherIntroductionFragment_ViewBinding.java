/*
 * Connects the fragment's annotated fields to views in its inflated layout and sends clicks on the
 * play button, stop icon and translate button to its onClick. The constructor looks up each view
 * by id and throws if one is missing or has the wrong type. unbind undoes this by clearing every
 * field and listener, and it may be called only once per binding.
 */
package com.dorletro.personal.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class PageTeacherIntroductionFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private PageTeacherIntroductionFragment target;

  /**
   * The clickable views are kept in fields so that unbind can remove their listeners.
   */
  private View voiceBtnView;
  private View imVoiceView;

  private View translationBtnView;

  @UiThread
  public PageTeacherIntroductionFragment_ViewBinding(PageTeacherIntroductionFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent
    // from the layout, so a layout change fails here and not later with a null field.
    target.mScopContainer = Utils.findRequiredViewAsType(source, R.id.grp_scope, "field 'mScopContainer'", Group.class);
    target.mImpressionContainer = Utils.findRequiredViewAsType(source, R.id.group_impression, "field 'mImpressionContainer'", Group.class);
    target.mTagContainer = Utils.findRequiredViewAsType(source, R.id.group_tag, "field 'mTagContainer'", Group.class);
    target.mStars = Utils.findRequiredViewAsType(source, R.id.esv_star, "field 'mStars'", EvaluationStarView.class);
    view = Utils.findRequiredView(source, R.id.voiceBtn, "field 'mVoiceBtn' and method 'onClick'");
    target.mVoiceBtn = Utils.castView(view, R.id.voiceBtn, "field 'mVoiceBtn'", UnicodeButtonView.class);
    voiceBtnView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_voice, "field 'mVoiceAnim' and method 'onClick'");
    target.mVoiceAnim = Utils.castView(view, R.id.im_voice, "field 'mVoiceAnim'", ImageButton.class);
    imVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction_content, "field 'mTvIntroduction'", UnicodeTextView.class);
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.translationBtn, "field 'mBtnTranslation' and method 'onClick'");
    target.mBtnTranslation = Utils.castView(view, R.id.translationBtn, "field 'mBtnTranslation'", UnicodeButtonView.class);
    translationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mtvTranslation = Utils.findRequiredViewAsType(source, R.id.tv_translation, "field 'mtvTranslation'", UnicodeTextView.class);
    target.mIvTranslation = Utils.findRequiredViewAsType(source, R.id.iv_translation, "field 'mIvTranslation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageTeacherIntroductionFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without holding them.
    target.mScopContainer = null;
    target.mImpressionContainer = null;
    target.mTagContainer = null;
    target.mStars = null;
    target.mVoiceBtn = null;
    target.mVoiceAnim = null;
    target.mTvIntroduction = null;
    target.mPhoto = null;
    target.mBtnTranslation = null;
    target.mtvTranslation = null;
    target.mIvTranslation = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    voiceBtnView.setOnClickListener(null);
    voiceBtnView = null;
    imVoiceView.setOnClickListener(null);
    imVoiceView = null;
    translationBtnView.setOnClickListener(null);
    translationBtnView = null;
  }
}
