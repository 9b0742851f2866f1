/*
 * Connects a WordDefinitionFragment to its inflated layout in one pass: each bound field is looked
 * up in source and cast to its declared type, and six views get listeners that all forward to the
 * fragment's single onclick method. unbind reverses this by nulling the fields, removing the
 * listeners and dropping target. It must run exactly once, after the constructor; a second call
 * throws.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.syvaNo.weight.UnicodeTextView;

/**
 * Binds the layout views to WordDefinitionFragment fields and sends clicks on the two sound texts,
 * the two sound icons, continue and close to onclick. Each listener is debounced, so rapid repeat
 * taps count as one click.
 */
public class WordDefinitionFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value marks the binding as already
     * released.
     */
    private WordDefinitionFragment target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View viewEnSound;
    private View viewUeSound;
    private View viewEn;
    private View viewUe;
    private View viewContinue;
    private View viewClose;

    /**
     * source is the root that every id is searched under; ids outside it cannot be found.
     */
    @UiThread
    public WordDefinitionFragment_ViewBinding(final WordDefinitionFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the quoted text names the field in that
        // error, so a layout change that drops left_tab_bar_1 fails here rather than later with a
        // null field.
        target.mDivider = Utils.findRequiredView(source, R.id.left_tab_bar_1, "field 'mDivider'");
        target.mClockCountDown = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mClockCountDown'", TopicCountdownView.class);
        // iv_ue, tv_ue_sound, tv_en_sound and iv_en are both bound fields and click targets, so
        // each is found once and then cast.
        view = Utils.findRequiredView(source, R.id.iv_ue, "field 'mIvUeIcon' and method 'onclick'");
        // castView throws if iv_ue is not an ImageView, so the declared field type and the layout
        // widget must agree.
        target.mIvUeIcon = Utils.castView(view, R.id.iv_ue, "field 'mIvUeIcon'", ImageView.class);
        viewUe = view;
        // Every listener calls the same onclick, so the fragment must tell the six views apart by
        // the id of the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ue_sound, "field 'mUeSoundIcon' and method 'onclick'");
        target.mUeSoundIcon = Utils.castView(view, R.id.tv_ue_sound, "field 'mUeSoundIcon'", UnicodeTextView.class);
        viewUeSound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_en_sound, "field 'mEnSoundIcon' and method 'onclick'");
        target.mEnSoundIcon = Utils.castView(view, R.id.tv_en_sound, "field 'mEnSoundIcon'", UnicodeTextView.class);
        viewEnSound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // Containers and text views below are bound as fields only and receive no listener.
        target.mUeContainer = Utils.findRequiredViewAsType(source, R.id.cl_ue, "field 'mUeContainer'", ConstraintLayout.class);
        target.mEnContainer = Utils.findRequiredViewAsType(source, R.id.cl_en, "field 'mEnContainer'", ConstraintLayout.class);
        target.mTvSoundMarkUe = Utils.findRequiredViewAsType(source, R.id.tv_soundmark_ue, "field 'mTvSoundMarkUe'", UnicodeTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_en, "field 'mIvEnIcon' and method 'onclick'");
        target.mIvEnIcon = Utils.castView(view, R.id.iv_en, "field 'mIvEnIcon'", ImageView.class);
        viewEn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // mEnTv is bound without a click, while the nearby iv_en icon and the sound texts do take
        // clicks.
        target.mEnTv = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'mEnTv'", UnicodeTextView.class);
        target.mTvSoundMarkEn = Utils.findRequiredViewAsType(source, R.id.tv_soundmark_en, "field 'mTvSoundMarkEn'", UnicodeTextView.class);
        target.mTvExampleItem = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'mTvExampleItem'", UnicodeTextView.class);
        target.mTvExample = Utils.findRequiredViewAsType(source, R.id.tv_example_en, "field 'mTvExample'", UnicodeTextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgress'", ProgressBar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'mTvTitle'", UnicodeTextView.class);
        target.mWordDefinition = Utils.findRequiredViewAsType(source, R.id.tv_word_definition, "field 'mWordDefinition'", UnicodeTextView.class);
        // btn_continue and closeTv are click targets only, with no field.
        view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onclick'");
        viewContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // closeTv goes to the same onclick as continue; the fragment's handler decides what each
        // one does.
        view = Utils.findRequiredView(source, R.id.closeTv, "method 'onclick'");
        viewClose = view;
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
        WordDefinitionFragment target = this.target;
        // Guards against a double unbind; target is cleared just below, so the second call lands
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the field resets, so the binding itself no longer points to the
        // fragment once unbind starts.
        this.target = null;

        // The fields are nulled so the fragment holds no views after its layout is gone; any code
        // that runs later must check them for null.
        target.mDivider = null;
        target.mClockCountDown = null;
        target.mIvUeIcon = null;
        target.mUeSoundIcon = null;
        target.mEnSoundIcon = null;
        target.mUeContainer = null;
        target.mEnContainer = null;
        target.mTvSoundMarkUe = null;
        target.mIvEnIcon = null;
        target.mEnTv = null;
        target.mTvSoundMarkEn = null;
        target.mTvExampleItem = null;
        target.mTvExample = null;
        target.mProgress = null;
        target.mTvTitle = null;
        target.mWordDefinition = null;

        // The listeners are removed because they hold the fragment.
        viewUe.setOnClickListener(null);
        viewUe = null;
        viewUeSound.setOnClickListener(null);
        viewUeSound = null;
        viewEnSound.setOnClickListener(null);
        viewEnSound = null;
        viewEn.setOnClickListener(null);
        viewEn = null;
        viewContinue.setOnClickListener(null);
        viewContinue = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
