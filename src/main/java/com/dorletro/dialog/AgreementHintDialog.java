/*
 * Shows a blocking consent dialog whose sentence links three agreement titles, and reports agree,
 * decline and link taps to one OnStatusChangeListener. Callers go through Builder.show(), which
 * runs the private create(). create() inflates the layout, turns the titles into colored clickable
 * spans, shows the AlertDialog at once and wires the two buttons. Because the dialog is already
 * visible when show() returns, the listener is attached afterward with addOnShowAgreementListener.
 * Each callback checks for null, so taps before that do nothing.
 */
package com.dorletro.dialog;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.constant.Config;
import com.syvaNo.weight.UnicodeTextView;

public class AgreementHintDialog {

    private Builder builder;
    private AlertDialog dialog;
    private OnStatusChangeListener onStatusChangeListener;


    /**
     * Returns false when the instance was not built through Builder, since dialog is then null.
     */
    public boolean isShow() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Copies str into a spannable builder and, for each of the three fixed titles, spans the first
     * occurrence from its index to index plus title length. A title must be found after position 0
     * to get a span, and indexOf returns -1 when it is absent, so that title stays plain. In the
     * sentence create passes, all three titles sit past the start, so all three become links.
     * textColor is an already resolved color value, not a resource id.
     */
    private SpannableStringBuilder addClickablePart(final Context context, String str, final @ColorInt int textColor) {
        SpannableStringBuilder spinnableStringBuffer = new SpannableStringBuilder();
        spinnableStringBuffer.append(str);
        int idx = str.indexOf("《用户协议》");
        if (idx > 0) {
            spinnableStringBuffer.setSpan(new ClickableSpan() {
                                              @Override
                                              @Instrumented
                                              public void onClick(View widget) {
                                                  VdsAgent.onClick(this, widget);
                                                  if (widget instanceof TextView) {
                                                      //去掉选中某文字的背景色
                                                      ((TextView) widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                                                  }
                                                  // The three spans differ only in the AgreementType
                                                  // they report: user, privacy or child.
                                                  if (onStatusChangeListener != null) {
                                                      onStatusChangeListener.showAgreement(AgreementType.user);
                                                  }
                                              }

                                              @Override
                                              public void updateDrawState(TextPaint ds) {
                                                  super.updateDrawState(ds);
                                                  ds.setColor(textColor);
                                                  ds.setUnderlineText(false);
                                              }
                                          }, idx
                    , idx + "《用户协议》".length(), 0);
        }
        int idx1 = str.indexOf("《用户隐私保护政策》");
        if (idx1 > 0) {
            spinnableStringBuffer.setSpan(new ClickableSpan() {
                                              @Override
                                              @Instrumented
                                              public void onClick(View widget) {
                                                  VdsAgent.onClick(this, widget);
                                                  if (widget instanceof TextView) {
                                                      //去掉选中某文字的背景色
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
                                          }, idx1
                    , idx1 + "《用户隐私保护政策》".length(), 0);
        }

        int idx2 = str.indexOf("《儿童隐私政策说明》");
        if (idx2 > 0) {
            spinnableStringBuffer.setSpan(new ClickableSpan() {
                                              @Override
                                              @Instrumented
                                              public void onClick(View widget) {
                                                  VdsAgent.onClick(this, widget);
                                                  if (widget instanceof TextView) {
                                                      //去掉选中某文字的背景色
                                                      ((TextView) widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                                                  }
                                                  if (onStatusChangeListener != null) {
                                                      onStatusChangeListener.showAgreement(AgreementType.child);
                                                  }
                                              }

                                              @Override
                                              public void updateDrawState(TextPaint ds) {
                                                  super.updateDrawState(ds);
                                                  ds.setColor(textColor);
                                                  ds.setUnderlineText(false);
                                              }
                                          }, idx2
                    , idx2 + "《儿童隐私政策说明》".length(), 0);
        }

        return spinnableStringBuffer;
    }

    public static class Builder {
        private Context context;
        /**
         * -1 means no color was set, in which case create falls back to Config.themeColorResId.
         */
        @ColorRes
        private int agreementTextColor = -1;

        private int countDownTime = 10;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 协议字体颜色
         */
        public Builder setAgreementTextColor(@ColorRes int agreementTextColor) {
            this.agreementTextColor = agreementTextColor;
            return this;
        }

        /**
         * 设置倒计时
         */
        public Builder setCountdown(int countDownTime) {
            this.countDownTime = countDownTime;
            return this;
        }


        /**
         * Private, so building a dialog always includes showing it; show() is the public entry.
         */
        private AgreementHintDialog create() {
            AgreementHintDialog hintDialog = new AgreementHintDialog();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.agreement_hint_dialog_layout, null);
            ConstraintLayout layout = view.findViewById(R.id.rootLayout);
            ScrollView scrollView = view.findViewById(R.id.scrollView);
            UnicodeTextView contentTv = view.findViewById(R.id.contentTv);
            UnicodeTextView agreementTv = view.findViewById(R.id.agreementTv);
            UnicodeTextView disagreeTv = view.findViewById(R.id.disagreeTv);
            final UnicodeTextView agreeTv = view.findViewById(R.id.agreeTv);

            // LinkMovementMethod routes taps on the text to the ClickableSpans. Without it the
            // titles would be colored but would not respond.
            agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
            // The color resource is resolved to a color int here because addClickablePart applies
            // it directly to the paint.
            agreementTv.setText(hintDialog.addClickablePart(context, "您可通过阅读完整的《用户协议》及《用户隐私保护政策》和《儿童隐私政策说明》来了解相关信息。",
                    context.getResources().getColor(agreementTextColor == -1 ? Config.themeColorResId : agreementTextColor)), TextView.BufferType.SPANNABLE);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            // Creating and displaying happen in this one call, so the window exists before the
            // cancel and background settings below are applied.
            hintDialog.dialog = builder.show();
            // Set after showing. Back press and outside taps then leave the dialog open, so only
            // the agree button or dismiss() closes it.
            hintDialog.dialog.setCancelable(false);
            hintDialog.dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            disagreeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Declining does not dismiss the dialog and only notifies the listener.
                    if (hintDialog.onStatusChangeListener != null) {
                        hintDialog.onStatusChangeListener.onDropOut();
                    }
                }
            });
            agreeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Dismissed before onAgree, so the listener runs with the dialog already
                    // closed.
                    hintDialog.dialog.dismiss();
                    if (hintDialog.onStatusChangeListener != null) {
                        hintDialog.onStatusChangeListener.onAgree();
                    }
                }
            });
            return hintDialog;
        }


        /**
         * The only public way to build one, and the returned instance is already on screen.
         */
        public AgreementHintDialog show() {
            return create();
        }
    }


    public enum AgreementType {
        user, privacy, child
    }


    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void addOnShowAgreementListener(OnStatusChangeListener onStatusChangeListener) {
        this.onStatusChangeListener = onStatusChangeListener;
    }

    /**
     * onAgree follows the agree button, onDropOut follows the disagree button, and showAgreement
     * follows a tap on one of the linked titles.
     */
    public interface OnStatusChangeListener {
        void onAgree();

        void onDropOut();

        void showAgreement(AgreementType type);
    }
}
