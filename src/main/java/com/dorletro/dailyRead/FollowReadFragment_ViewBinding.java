/*
 * Binds FollowReadFragment's fields to views found in a given root, and sends taps on six views to
 * the fragment's onClick. Each lookup is required, so a layout that lacks an id fails at bind
 * time. unbind clears the fields and the listeners and may run only once.
 */
package com.dorletro.dailyRead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.dailyRead.TopicCountdownView;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

/**
 * Holds the fragment until unbind, which is how unbind detects a second call.
 */
public class FollowReadFragment_ViewBinding implements Unbinder {
    private FollowReadFragment target;

    private View view2131296970;
    private View view2131297175;
    private View view2131297257;
    private View view2131296508;
    private View view2131296510;
    private View view2131296560;

    @UiThread
    public FollowReadFragment_ViewBinding(final FollowReadFragment target, View view) {
        this.target = target;

        target.countdownView = Utils.findRequiredViewAsType(view, R.id.countdownView, "field 'countdownView'", TopicCountdownView.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // The wave view is both a field and a click target, so it is found once and then cast,
        // with an error message that names both uses.
        View waveView = Utils.findRequiredView(view, R.id.iv_wave, "field 'recordingIv' and method 'onClick'");
        target.recordingIv = Utils.castView(waveView, R.id.iv_wave,
                "field 'recordingIv'", ImageView.class);
        view2131296970 = waveView;
        // DebouncingOnClickListener drops taps that come in too fast after the previous one, then
        // calls the fragment's onClick, which branches on the id.
        waveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recordTipsTv = Utils.findRequiredViewAsType(view, R.id.tv_close_record, "field 'recordTipsTv'", UnicodeTextView.class);
        target.contentTv = Utils.findRequiredViewAsType(view, R.id.contentTv, "field 'contentTv'", UnicodeTextView.class);
        View nextView = Utils.findRequiredView(view, R.id.nextBtn, "field 'nextBtn' and method 'onClick'");
        target.nextBtn = Utils.castView(nextView, R.id.nextBtn,
                "field 'nextBtn'", UnicodeButtonView.class);
        view2131297175 = nextView;
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.resultGroup = Utils.findRequiredViewAsType(view, R.id.grp_result, "field 'resultGroup'", Group.class);
        target.accuracyTv = Utils.findRequiredViewAsType(view, R.id.tv_accuracy_num, "field 'accuracyTv'", UnicodeTextView.class);
        target.fluencyTv = Utils.findRequiredViewAsType(view, R.id.tv_fluency_num, "field 'fluencyTv'", UnicodeTextView.class);
        target.integrityTv = Utils.findRequiredViewAsType(view, R.id.tv_integrity_num, "field 'integrityTv'", UnicodeTextView.class);
        target.scoreTv = Utils.findRequiredViewAsType(view, R.id.tv_score, "field 'scoreTv'", UnicodeTextView.class);
        target.recordLayout = Utils.findRequiredViewAsType(view, R.id.recordLayout, "field 'recordLayout'", ViewGroup.class);
        View playSoundView = Utils.findRequiredView(view, R.id.playSoundLayout, "field 'playSoundLayout' and method 'onClick'");
        target.playSoundLayout = Utils.castView(playSoundView,
                R.id.playSoundLayout, "field 'playSoundLayout'", ViewGroup.class);
        view2131297257 = playSoundView;
        playSoundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.audioIv = Utils.findRequiredViewAsType(view, R.id.audioIv, "field 'audioIv'", ImageView.class);
        target.playIv = Utils.findRequiredViewAsType(view, R.id.playIv, "field 'playIv'", ImageView.class);
        target.play_marquee = Utils.findRequiredViewAsType(view, R.id.play_marquee, "field 'play_marquee'", ImageView.class);
        target.tipsTv = Utils.findRequiredViewAsType(view, R.id.tipsTv, "field 'tipsTv'", UnicodeTextView.class);
        target.tv_reRecord = Utils.findRequiredViewAsType(view, R.id.tv_reRecord, "field 'tv_reRecord'", UnicodeTextView.class);
        // The mic, play and close views are click targets only and get no field on the fragment.
        view2131296508 = Utils.findRequiredView(view, R.id.cl_btn_mic, "method 'onClick'");
        view2131296508.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131296510 = Utils.findRequiredView(view, R.id.cl_btn_play, "method 'onClick'");
        view2131296510.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131296560 = Utils.findRequiredView(view, R.id.closeTv, "method 'onClick'");
        view2131296560.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {FollowReadFragment target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound field so the fragment keeps no views after unbind.
        target.countdownView = null;
        target.progressBar = null;
        target.recordingIv = null;
        target.recordTipsTv = null;
        target.contentTv = null;
        target.nextBtn = null;
        target.resultGroup = null;
        target.accuracyTv = null;
        target.fluencyTv = null;
        target.integrityTv = null;
        target.scoreTv = null;
        target.recordLayout = null;
        target.playSoundLayout = null;
        target.audioIv = null;
        target.playIv = null;
        target.play_marquee = null;
        target.tipsTv = null;
        target.tv_reRecord = null;

        // Removes each listener so the views stop holding the fragment through the anonymous
        // classes.
        view2131296970.setOnClickListener(null);
        view2131296970 = null;
        view2131297175.setOnClickListener(null);
        view2131297175 = null;
        view2131297257.setOnClickListener(null);
        view2131297257 = null;
        view2131296508.setOnClickListener(null);
        view2131296508 = null;
        view2131296510.setOnClickListener(null);
        view2131296510 = null;
        view2131296560.setOnClickListener(null);
        view2131296560 = null;
    }
}
