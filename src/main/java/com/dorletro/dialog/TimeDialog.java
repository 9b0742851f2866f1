/*
 * Shows a dialog with up to two text lines, an optional live timer and two buttons, and reports
 * which button was pressed. create() builds and shows the dialog at once, sizes its window after
 * layout, and starts a java.util.Timer when time is positive. The timer lives in a field shared by
 * create(), notifyTime(), cancel() and the dismiss listener, and each of them cancels it and sets
 * it to null so at most one runs. Button presses only call the listener; the dialog stays open
 * until cancel() or the user dismisses it.
 */
package com.dorletro.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.utils.StringUtils;
import com.dorletro.utils.Util;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.Timer;
import java.util.TimerTask;

public class TimeDialog {
    private AlertDialog dialog;
    private IOnClickListener onClickListener;
    private Timer timer;

    public TimeDialog create(Context context, String content1, String content2, boolean isMatching, int time) {
        // With no context nothing is built and dialog and timer stay null, so a later cancel()
        // does nothing.
        if (context == null) return this;
        View view = LayoutInflater.from(context).inflate(R.layout.time_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(true);
        // builder.show() creates and shows the dialog in one step, so getWindow() below already
        // has a window to change.
        dialog = builder.show();
        // Dismissing by back key or outside touch (the builder is cancelable) also stops the
        // timer, so no tick keeps posting to a view that is gone.
        dialog.setOnDismissListener(d -> {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        });
        VdsAgent.showAlertDialogBuilder(builder, dialog);
        // Posting runs after the first layout pass, when getMeasuredHeight() holds a real value
        // rather than zero.
        view.post(() -> {
            int height = view.getMeasuredHeight();
            int maxHeight = (int) (view.getResources().getDisplayMetrics().heightPixels - ResUtil.getDimen(context, R.dimen.y300));
            int width = (int) ResUtil.getDimen(context, R.dimen.x600);
            // Height is clamped between the x300 dimension and the screen height minus y300; for
            // example, on a 1920 px screen where y300 is 300 px, a measured 2000 becomes 1620, and
            // where x300 is 300 px a measured 200 becomes 300.
            height = height > maxHeight ? maxHeight : height;
            height = height < (int) context.getResources().getDimension(R.dimen.x300) ? (int) context.getResources().getDimension(R.dimen.x300) : height;
            dialog.getWindow().setLayout(width, height);
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        UnicodeButtonView enterBtn = view.findViewById(R.id.enterBtn);
        UnicodeButtonView cancelBtn = view.findViewById(R.id.cancelBtn);
        UnicodeTextView contentTv1 = view.findViewById(R.id.contentTv1);
        UnicodeTextView timeTv = view.findViewById(R.id.timeTv);
        UnicodeTextView contentTv2 = view.findViewById(R.id.contentTv2);
        View line2 = view.findViewById(R.id.line2);

        /* 第一行提示 */
        if (!TextUtils.isEmpty(content1)) {
            contentTv1.setText(content1);
        } else {
            contentTv1.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(contentTv1, View.GONE);
        }

        /* 仅当 time 大于 0 时显示计时 */
        if (time > 0) {
            notifyTime(isMatching, time, timeTv);
        } else {
            timeTv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(timeTv, View.GONE);
        }

        /* 第二行提示 */
        if (!TextUtils.isEmpty(content2)) {
            contentTv2.setText(content2);
        } else {
            contentTv2.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(contentTv2, View.GONE);
        }

        // Cancel reports true and enter reports false; neither closes the dialog, so the caller
        // decides whether to call cancel().
        cancelBtn.setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.onClick(true);
        });
        enterBtn.setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.onClick(false);
        });

        return this;
    }

    /**
     * The task runs on the Timer's own thread, first after one second and then once each second,
     * until the timer is cancelled.
     */
    private void notifyTime(boolean isMathing, int time, UnicodeTextView timeTv) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            // ticks is a field of the task, so it survives between runs, and the pre-increment
            // makes the first run use 1: with time 10, counting up first shows 11 and counting
            // down first shows 9.
            private int ticks;

            @Override
            public void run() {
                // time is in whole seconds; each tick adds one second to the time waited or takes
                // one from the time remaining.
                int seconds = isMathing ? time + ++ticks : time - ++ticks;
                // The text is set through post because Timer threads must not touch views
                // directly.
                timeTv.post(() -> {
                    String timeStr;
                    if (isMathing) {
                        timeStr = "已经等待：" + Util.formatDate2String(seconds);
                    } else {
                        timeStr = "剩余时间：" + StringUtils.millis2HMS(seconds * 1000L);
                    }
                    timeTv.setText(timeStr);
                });
            }
        }, 1000, 1000);
    }

    public void cancel() {
        // The explicit timer cancel covers the case where the dialog is not showing, so the
        // dismiss listener would not run.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setOnClickListener(IOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface IOnClickListener {
        void onClick(boolean isCancel);
    }

}
