/*
 * Shows an agreement-update dialog that cannot be cancelled. Its agree button stays disabled until
 * a countdown, ticking once per second, reaches zero, and the user's choice goes out through
 * OnStatusChangeListener. The nested Builder collects which agreements changed, the content text,
 * the link color and the countdown length. show() inflates the layout, builds the link sentence
 * and the drop-out tips from those flags, starts the countdown and displays the AlertDialog.
 * addClickablePart turns each bracketed title in the sentence into a tappable span. The listener
 * is read only at click time, so it may be attached to the returned instance after show().
 */
package com.dorletro.dialog;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.constant.Config;
import com.syvaNo.weight.UnicodeTextView;

import java.util.Timer;
import java.util.TimerTask;

public class AgreementUpdateDialog {
    /**
     * Holds the single running countdown; it is non-null only while one runs, and cancelCountDown
     * resets it to null.
     */
    private Timer timer;
    private Builder builder;
    /**
     * Assigned by Builder.create once the dialog is displayed; while it is null, isShow reports
     * false.
     */
    private AlertDialog dialog;
    /**
     * Every span and button reads this when tapped and skips its callback while it is null.
     */
    private OnStatusChangeListener onStatusChangeListener;

    public boolean isShow() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public interface OnStatusChangeListener {
        void showAgreement(AgreementType agreementType);

        void onAgree(boolean updateUserAgreement, boolean updatePrivacyAgreement, boolean updateChildrenAgreement);

        void onDropOut();
    }

    /**
     * Cancels any running countdown first, so only one Timer ticks at a time. After an initial
     * 1000 ms delay, each tick decrements count on the Timer thread and posts the view update to
     * timeTv's thread. Example with countDownTime 10: the label shows 9s after one second, and on
     * the tenth tick count hits 0, which stops the timer, hides the label and enables the green
     * agree layout.
     */
    private void startCountDown(RelativeLayout agreementLayout, UnicodeTextView timeTv, int countDownTime) {
        if (timer != null) {
            cancelCountDown();
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            private int count = countDownTime;

            @Override
            public void run() {
                // The decrement comes before posting, so the first visible value is countDownTime
                // minus one.
                count -= 1;
                timeTv.post(() -> {
                    // Zero or below ends the countdown; a countDownTime of 0 or less therefore
                    // unlocks on the very first tick, one second after start.
                    if (count <= 0) {
                        AgreementUpdateDialog.this.cancelCountDown();
                        timeTv.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(timeTv, View.GONE);
                        agreementLayout.setBackgroundResource(R.drawable.btn_green_bg_normal);
                        agreementLayout.setEnabled(true);
                    }
                    timeTv.setText(count + "s");
                });
            }
        }, 1000, 1000);
    }

    /**
     * A cancelled Timer cannot be rescheduled, so startCountDown creates a fresh one; nulling the
     * field is how it tells whether one is still running.
     */
    private void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Tells showAgreement which of the three linked titles was tapped.
     */
    public enum AgreementType {
        user, privacy, children
    }

    /**
     * Copies str into a SpannableStringBuilder. For each of the three bracketed titles that is
     * present, it spans exactly that title with a ClickableSpan that calls showAgreement with the
     * matching AgreementType. Only the first occurrence of each title is linked. The start > 0
     * test skips a title at index 0, but the sentences built in create always begin with a prefix.
     */
    private SpannableStringBuilder addClickablePart(final Context context, String str, @ColorInt final int textColor) {
        SpannableStringBuilder spanableInfo = new SpannableStringBuilder();
        spanableInfo.append(str);
        int start = str.indexOf("《用户协议》");
        if (start > 0) {
            spanableInfo.setSpan(new ClickableSpan() {
                @Override
                @Instrumented
                public void onClick(View widget) {
                    VdsAgent.onClick(this, widget);
                    // A transparent highlight color removes the background flash on the pressed
                    // link.
                    if (widget instanceof TextView) {
                        ((TextView) widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                    }

                    if (onStatusChangeListener != null) {
                        onStatusChangeListener.showAgreement(AgreementType.user);
                    }
                }

                // Keeps the default link paint from super, then replaces its color with textColor
                // and turns off the underline.
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(textColor);
                    ds.setUnderlineText(false);
                }
            }, start, start + "《用户协议》".length(), 0);
        }

        // Same pattern for the privacy title; start is reused for each lookup.
        start = str.indexOf("《用户隐私保护政策》");
        if (start > 0) {
            spanableInfo.setSpan(new ClickableSpan() {
                @Override
                @Instrumented
                public void onClick(View widget) {
                    VdsAgent.onClick(this, widget);
                    if (widget instanceof TextView) {
                        ((TextView) widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                    }

                    if (onStatusChangeListener != null) {
                        onStatusChangeListener.showAgreement(AgreementType.privacy);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(textColor);
                    ds.setUnderlineText(false);
                }
            }, start, start + "《用户隐私保护政策》".length(), 0);
        }

        // Same pattern for the children title.
        start = str.indexOf("《儿童隐私政策说明》");
        if (start > 0) {
            spanableInfo.setSpan(new ClickableSpan() {
                @Override
                @Instrumented
                public void onClick(View widget) {
                    VdsAgent.onClick(this, widget);
                    if (widget instanceof TextView) {
                        ((TextView) widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                    }

                    if (onStatusChangeListener != null) {
                        onStatusChangeListener.showAgreement(AgreementType.children);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(textColor);
                    ds.setUnderlineText(false);
                }
            }, start, start + "《儿童隐私政策说明》".length(), 0);
        }

        return spanableInfo;
    }

    public void addOnShowAgreementListener(final OnStatusChangeListener onStatusChangeListener) {
        this.onStatusChangeListener = onStatusChangeListener;
    }

    /**
     * Defaults: no agreement flagged, a 10-second countdown, and agreementTextColor -1, which
     * create resolves to Config.themeColorResId.
     */
    public static class Builder {
        private boolean updateUserAgreement = false;
        private boolean updatePrivacyAgreement = false;
        private boolean updateChildrenAgreement = false;
        private String content;
        private Context context;
        /**
         * Holds a color resource id, not a color value; -1 is the "use theme color" marker.
         */
        @ColorRes
        private int agreementTextColor = -1;
        private int countDownTime = 10;
        private String dropOutTips;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addContent(String content) {
            this.content = content;

            return this;
        }

        public Builder updateUserAgreement(boolean updateUserAgreement) {
            this.updateUserAgreement = updateUserAgreement;

            return this;
        }

        public Builder updatePrivacyAgreement(boolean updatePrivacyAgreement) {
            this.updatePrivacyAgreement = updatePrivacyAgreement;

            return this;
        }

        public Builder updateChildrenAgreement(boolean updateChildrenAgreement) {
            this.updateChildrenAgreement = updateChildrenAgreement;

            return this;
        }

        public Builder setAgreementTextColor(@ColorRes int agreementTextColor) {
            this.agreementTextColor = agreementTextColor;

            return this;
        }

        /**
         * Seconds until the agree button unlocks; startCountDown shows how zero or negative values
         * behave.
         */
        public Builder setCountdown(int countdown) {
            this.countDownTime = countdown;

            return this;
        }

        /**
         * Builds, wires and displays the dialog in one pass, so the returned instance is already
         * on screen.
         */
        private AgreementUpdateDialog create() {
            AgreementUpdateDialog agreementUpdateDialog = new AgreementUpdateDialog();
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.agreement_update_dialog_layout, null);
            layout.findViewById(R.id.rootLayout);
            ScrollView scrollView = layout.findViewById(R.id.scrollView);
            UnicodeTextView contentTv = layout.findViewById(R.id.contentTv);
            UnicodeTextView agreementTv = layout.findViewById(R.id.agreementTv);
            UnicodeTextView tipsTv = layout.findViewById(R.id.tipsTv);
            UnicodeTextView disagreeTv = layout.findViewById(R.id.disagreeTv);
            RelativeLayout agreementLayout = layout.findViewById(R.id.agreementLayout);
            UnicodeTextView timeTv = layout.findViewById(R.id.timeTv);

            //设置Dialog内容
            if (!TextUtils.isEmpty(content)) {
                contentTv.setText(content);
            }

            dropOutTips = "";
            StringBuilder dropOutTipsBuilder = new StringBuilder();
            String agreeMsg;
            // Picks the sentence and the drop-out tips by flag: user and privacy together, either
            // one alone, or neither. The children title is then appended on its own. Example: with
            // only privacy and children true, the sentence holds the privacy title plus the
            // children title, and addClickablePart links those two.
            if (updateUserAgreement && updatePrivacyAgreement) {
                agreeMsg = "您可通过阅读完整的《用户协议》及《用户隐私保护政策》";
                dropOutTipsBuilder.append("立刻说将按照《用户协议》及《用户隐私保护政策》");
            } else if (updateUserAgreement) {
                agreeMsg = "您可通过阅读完整的《用户协议》";
                dropOutTipsBuilder.append("立刻说将按照《用户协议》");
            } else if (updatePrivacyAgreement) {
                agreeMsg = "您可通过阅读完整的《用户隐私保护政策》";
                dropOutTipsBuilder.append("立刻说将按照《用户隐私保护政策》");
            } else {
                agreeMsg = "您可通过阅读完整的";
                dropOutTips = "立刻说将按照";
                dropOutTipsBuilder.append("立刻说将按照");
            }

            if (updateChildrenAgreement) {
                agreeMsg += "《儿童隐私政策说明》";
                dropOutTipsBuilder.append("《儿童隐私政策说明》");
            }

            // This closing suffix is appended in every case, including when no flag is set.
            agreeMsg += "来了解相关信息。";
            dropOutTipsBuilder.append("的内容为您提供服务。\n\n\n如您不同意上述协议的更新，您可以点击“不同意”后退出应用。");

            dropOutTips = dropOutTipsBuilder.toString();

            // LinkMovementMethod is what lets ClickableSpans in a TextView receive taps.
            agreementTv.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
            // Resolves the link color from the resource id, falling back to Config.themeColorResId
            // when the id is -1.
            SpannableStringBuilder stringBuilder = agreementUpdateDialog.addClickablePart(context, agreeMsg, context.getResources().getColor(agreementTextColor == -1 ? Config.themeColorResId : agreementTextColor));
            agreementTv.setText(stringBuilder, TextView.BufferType.SPANNABLE);

            // Disabled before the countdown starts; only the countdown's zero branch enables it
            // again.
            agreementLayout.setEnabled(false);
            agreementUpdateDialog.startCountDown(agreementLayout, timeTv, countDownTime);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setView(layout);
            // AlertDialog.Builder.show() returns a dialog that is already displayed. With
            // setCancelable(false), back presses and outside taps are ignored, so only the two
            // buttons close it.
            agreementUpdateDialog.dialog = alertDialogBuilder.show();
            agreementUpdateDialog.dialog.setCancelable(false);
            // A transparent window background leaves only the inflated layout visible.
            agreementUpdateDialog.dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

            // Exit takes two taps. The first swaps the content to dropOutTips, hides tipsTv and
            // relabels the button. Only the second tap dismisses the dialog and calls onDropOut.
            // isFirst belongs to this listener instance, so the state lasts for this dialog only.
            disagreeTv.setOnClickListener(new View.OnClickListener() {
                boolean isFirst = true;
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (isFirst) {
                        contentTv.setText(dropOutTips);
                        tipsTv.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tipsTv, View.GONE);
                        disagreeTv.setText("不同意并退出");
                        isFirst = false;
                    } else {
                        agreementUpdateDialog.dialog.dismiss();
                        if (agreementUpdateDialog.onStatusChangeListener != null) {
                            agreementUpdateDialog.onStatusChangeListener.onDropOut();
                        }
                    }
                }
            });

            // Tappable only after the countdown enables it. It dismisses the dialog and passes
            // back the three flags so the caller knows which agreements were accepted.
            agreementLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    agreementUpdateDialog.dialog.dismiss();
                    if (agreementUpdateDialog.onStatusChangeListener != null) {
                        agreementUpdateDialog.onStatusChangeListener.onAgree(updateUserAgreement, updatePrivacyAgreement, updateChildrenAgreement);
                    }
                }
            });

            return agreementUpdateDialog;
        }

        /**
         * The only public way to build the dialog, since create is private.
         */
        public AgreementUpdateDialog show() {
            return create();
        }
    }
}
