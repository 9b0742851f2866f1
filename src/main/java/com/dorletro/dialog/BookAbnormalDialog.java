/*
 * Shows a notice dialog that cannot be cancelled, with a partly tinted message, an optional link
 * row and two buttons, and forwards taps to IOnClickListener. The nested Builder takes the message
 * and URL. show() inflates the layout, colors part of the message, wires the clicks and displays
 * the dialog before returning it. The listener is read at click time, so it may be set on the
 * returned instance afterwards.
 */
package com.dorletro.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookAbnormalDialog {
    private IOnClickListener onClickListener;
    private AlertDialog dialog;

    /**
     * Does nothing if the dialog was never shown or is already dismissed, so both buttons can call
     * it without checking.
     */
    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface IOnClickListener {
        void showUrl(String url);
        void onWechat();
    }

    public void setOnClickListener(IOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Both msg and url are optional; null or empty values skip the message text or hide the link
     * row.
     */
    public static class Builder {
        private Context context;
        private String msg;
        private String url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;

            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;

            return this;
        }

        private BookAbnormalDialog create() {
            BookAbnormalDialog freezDialog = new BookAbnormalDialog();
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.book_freez_dialog_layout, null);
            TextView urlTv = layout.findViewById(R.id.urlTv);
            TextView tipsTv = layout.findViewById(R.id.tipsTv);
            TextView enterBtn = layout.findViewById(R.id.enterBtn);
            TextView closeBtn = layout.findViewById(R.id.btn_close);

            if (!TextUtils.isEmpty(msg)) {
                // The greedy .+ makes each match run from the first 学习指导 to the last 老师 on the
                // same line, and the loop keeps only the last match. Example: in "x学习指导A老师y老师" the
                // tag is "学习指导A老师y老师".
                Pattern pattern = Pattern.compile("学习指导.+老师");
                Matcher matcher = pattern.matcher(msg);
                String tag = "";
                while (matcher.find()) {
                    tag = matcher.group(0);
                }

                if (!TextUtils.isEmpty(tag)) {
                    // indexOf gives the first place the tag text appears, and the span covers
                    // tag.length() characters from there.
                    int start = msg.indexOf(tag);
                    SpannableStringBuilder spannableStr = new SpannableStringBuilder(msg);
                    // Color.parseColor reads the #AARRGGBB string; only the span range is
                    // recolored, and the rest keeps tipsTv's own color.
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF333333"));
                    spannableStr.setSpan(
                            foregroundColorSpan,
                            start,
                            start + tag.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipsTv.setText(spannableStr);
                } else {
                    // Used when no tag matched: it tints the fixed 学习指导SA marker if present, and
                    // otherwise sets the message uncolored.
                    int start = msg.indexOf("学习指导SA");
                    SpannableStringBuilder spannableStr = new SpannableStringBuilder(msg);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF333333"));

                    if (start >= 0) {
                        spannableStr.setSpan(
                                foregroundColorSpan,
                                start,
                                start + "学习指导SA".length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tipsTv.setText(spannableStr);
                }
            }

            // An empty or null url hides the row; the listener is still attached, but a GONE view
            // receives no taps.
            int urlVisibility = TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE;
            urlTv.setVisibility(urlVisibility);
            VdsAgent.onSetViewVisibility(urlTv, urlVisibility);
            urlTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (freezDialog.onClickListener != null) {
                        freezDialog.onClickListener.showUrl(url);
                    }
                }
            });

            // onWechat runs before the dismissal, while the dialog is still showing.
            enterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (freezDialog.onClickListener != null) {
                        freezDialog.onClickListener.onWechat();
                    }

                    freezDialog.cancel();
                }
            });

            // Closes the dialog without calling the listener.
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    freezDialog.cancel();
                }
            });

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setView(layout);
            // Displayed here; setCancelable(false) leaves the two buttons as the only way to close
            // it.
            freezDialog.dialog = alertDialogBuilder.show();
            freezDialog.dialog.setCancelable(false);
            freezDialog.dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

            return freezDialog;
        }

        /**
         * The only public way to build the dialog, since create is private.
         */
        public BookAbnormalDialog show() {
            return create();
        }
    }
}
