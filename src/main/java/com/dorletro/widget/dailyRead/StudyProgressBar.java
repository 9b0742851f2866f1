/*
 * Draws a percentage progress bar with a marker image and a text label that slide along it to the
 * current value. initView inflates the layout and sets the bar's maximum. setProgress stores the
 * value, and reDraw updates the bar, sets the label to the value plus "%" and posts the step that
 * moves the marker and label. That step is posted because it needs the measured widths of the bar,
 * marker and label, which stay zero until layout has run.
 */
package com.dorletro.widget.dailyRead;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.R;
import com.syvaNo.util.ResUtil;

public class StudyProgressBar extends LinearLayout {
    private ProgressBar progressBar;
    private ImageView progressIv;
    private TextView progressTv;
    private int progress = 0;
    private int max_progress = 100;

    public StudyProgressBar(Context context) {
        super(context);
        initView();
    }

    public StudyProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StudyProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.study_progerss_bar_layout, this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressIv = (ImageView) findViewById(R.id.progressIv);
        progressTv = (TextView) findViewById(R.id.progressTv);
        setMarProgress(max_progress);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        reDraw();
    }

    /**
     * Changes only the bar's maximum; the marker and label offsets in reDraw always treat the
     * value as a 0–100 percentage.
     */
    public void setMarProgress(int max_progress) {
        this.max_progress = max_progress;
        progressBar.setMax(max_progress);
    }

    /**
     * The posted task reads progress when it runs, not when it was posted, so several quick calls
     * all place the views at the latest value.
     */
    private void reDraw() {
        progressBar.setProgress(progress);
        post(new Runnable() {
            @Override
            public void run() {
                int width = progressBar.getWidth();
                // One percent is width/99 pixels. For a 990 px bar the step is 10, so progress 50
                // gives the label a left margin of 500 px, and the marker gets 500 px plus the x7
                // dimension.
                double step = width / 99.0;
                int marginLeft = (int) (ResUtil.getDimen(getContext(), R.dimen.x7) + progress * step);
                // Each margin is capped at the bar width plus x13, minus half of that view's width
                // (integer division). For a 40 px label on a 990 px bar the cap is 970 px plus
                // x13, so the label stops there as progress nears 100.
                int maxMargin2 = (int) (width + ResUtil.getDimen(getContext(), R.dimen.x13) - progressIv.getWidth() / 2);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressIv.getLayoutParams();
                layoutParams.leftMargin = marginLeft > maxMargin2 ? maxMargin2 : marginLeft;
                progressIv.setLayoutParams(layoutParams);
                int progressTvMargin = (int) (progress * step);
                int maxMargin = (int) (width + ResUtil.getDimen(getContext(), R.dimen.x13) - progressTv.getWidth() / 2);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) progressTv.getLayoutParams();
                layoutParams2.leftMargin = progressTvMargin > maxMargin ? maxMargin : progressTvMargin;
                progressTv.setLayoutParams(layoutParams2);
            }
        });
        progressTv.setText(progress + "%");
    }
}
