/*
 * Connects a TeacherInfoFragment to the views in its inflated layout. The constructor finds each
 * required view by id, casts it to the field's type and stores it in the fragment. Six of those
 * views (followBtn, voiceBtn, voiceIv, headIv, detailLayout, translationBtn) also get a click
 * listener that forwards to the fragment's single onClick method. Those six are kept here as well,
 * so that unbind can later detach their listeners. The constructor needs the layout to be inflated
 * already, and unbind may be called only once after it.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.weight.TagFlowLayout;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class TeacherInfoFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; a null value marks the bindings as already cleared.
     */
    private TeacherInfoFragment target;

    /**
     * These six fields keep the clickable views only so that unbind can remove their listeners.
     * The fragment's own fields are cleared separately.
     */
    private View followBtnView;
    private View voiceBtnView;
    private View voiceIvView;
    private View headIvView;
    private View detailLayoutView;
    private View translationBtnView;

    /**
     * source is the root of the inflated layout. If any id is missing, or a view has the wrong
     * type, binding stops with an exception whose message names the field from the description
     * string.
     */
    @UiThread
    public TeacherInfoFragment_ViewBinding(final TeacherInfoFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source. The quoted text is used only
        // to build that error message.
        view = Utils.findRequiredView(source, R.id.followBtn, "field 'followBtn' and method 'onClick'");
        target.followBtn = Utils.castView(view, R.id.followBtn, "field 'followBtn'", UnicodeButtonView.class);
        followBtnView = view;
        // DebouncingOnClickListener drops rapid repeat clicks. doClick passes the tapped view
        // along, so the fragment's one onClick can tell by id which of the six views was pressed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.voiceBtn, "field 'voiceBtn' and method 'onClick'");
        target.voiceBtn = Utils.castView(view, R.id.voiceBtn, "field 'voiceBtn'", UnicodeButtonView.class);
        voiceBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.voiceIv, "field 'voiceIv' and method 'onClick'");
        target.voiceIv = Utils.castView(view, R.id.voiceIv, "field 'voiceIv'", ImageButton.class);
        voiceIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.headIv, "field 'headIv' and method 'onClick'");
        target.headIv = Utils.castView(view, R.id.headIv, "field 'headIv'", ImageView.class);
        headIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler use findRequiredViewAsType, which finds and casts in one
        // call. No reference to them is kept here, because there is no listener to remove later.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", UnicodeTextView.class);
        target.levelTypeNameTv = Utils.findRequiredViewAsType(source, R.id.levelTypeNameTv, "field 'levelTypeNameTv'", UnicodeTextView.class);
        target.detailTv = Utils.findRequiredViewAsType(source, R.id.detailTv, "field 'detailTv'", UnicodeTextView.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", UnicodeTextView.class);
        view = Utils.findRequiredView(source, R.id.detailLayout, "field 'detailLayout' and method 'onClick'");
        target.detailLayout = Utils.castView(view, R.id.detailLayout, "field 'detailLayout'", LinearLayout.class);
        detailLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.introductionLayout = Utils.findRequiredViewAsType(source, R.id.introductionLayout, "field 'introductionLayout'", LinearLayout.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
        // The introductionTv field is bound to the layout id contentTv, not to an id of the same
        // name. A rename on either side must keep the two in step.
        target.introductionTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'introductionTv'", UnicodeTextView.class);
        view = Utils.findRequiredView(source, R.id.translationBtn, "field 'translationBtn' and method 'onClick'");
        target.translationBtn = Utils.castView(view, R.id.translationBtn, "field 'translationBtn'", UnicodeButtonView.class);
        translationBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.translationTv = Utils.findRequiredViewAsType(source, R.id.translationTv, "field 'translationTv'", UnicodeTextView.class);
        target.translationIv = Utils.findRequiredViewAsType(source, R.id.translationIv, "field 'translationIv'", ImageView.class);
        target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", EvaluationStarView.class);
        target.typeNameTv = Utils.findRequiredViewAsType(source, R.id.typeNameTv, "field 'typeNameTv'", UnicodeTextView.class);
    }

    /**
     * Releases everything the constructor attached. It must run at most once, because a second
     * call finds target already null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        TeacherInfoFragment target = this.target;
        // Copying target into a local first, then nulling the field, makes any later call fail
        // fast with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields stops the fragment from holding onto the old view
        // hierarchy after unbinding.
        target.followBtn = null;
        target.voiceBtn = null;
        target.voiceIv = null;
        target.headIv = null;
        target.nameTv = null;
        target.levelTypeNameTv = null;
        target.detailTv = null;
        target.typeTv = null;
        target.detailLayout = null;
        target.introductionLayout = null;
        target.tagFlowLayout = null;
        target.introductionTv = null;
        target.translationBtn = null;
        target.translationTv = null;
        target.translationIv = null;
        target.starView = null;
        target.typeNameTv = null;

        // Each anonymous listener captures target, so removing the listeners also drops those
        // references from the views.
        followBtnView.setOnClickListener(null);
        followBtnView = null;
        voiceBtnView.setOnClickListener(null);
        voiceBtnView = null;
        voiceIvView.setOnClickListener(null);
        voiceIvView = null;
        headIvView.setOnClickListener(null);
        headIvView = null;
        detailLayoutView.setOnClickListener(null);
        detailLayoutView = null;
        translationBtnView.setOnClickListener(null);
        translationBtnView = null;
    }
}
