/*
 * Shows a two-button confirm dialog whose title, content, button texts, confirm color and click
 * listener come from a Builder, from setters, or from both. onStart looks up the views, wires the
 * clicks and applies the values; a non-empty setter value wins over the Builder value. Clicks go
 * to the setter listener if one is set, otherwise to the Builder's listener. A setter called after
 * onStart updates its view at once; one called earlier only stores its value for onStart.
 */
package com.dorletro.platformSaas.dialog;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.platformSaas.R;
import com.syvaNo.dialog.BaseDialogFragment;

@SuppressLint("ValidFragment")
public class CommentDialog extends BaseDialogFragment {

    /**
     * These view fields stay null until onStart has run; the setters check for that.
     */
    TextView tv_title;

    TextView tv_content;

    TextView tv_cancel;

    TextView tv_confim;

    private OnDialogClickListener mOnDialogClickListener;

    /**
     * Used in place of the Builder content when non-empty.
     */
    private CharSequence mContent;

    private CharSequence mConfimText;

    /**
     * -1 means unset, so onStart falls back to the Builder color; a color whose int value is -1 is
     * treated as unset too.
     */
    private int mConfimBtnColor = -1;
    private Builder mBuilder;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_comment_saas;
    }

    /**
     * For subclasses, which must call setBuilder before onStart, or none of the Builder values are
     * applied.
     */
    protected CommentDialog() {
    }

    protected void setBuilder(Builder builder) {
        this.mBuilder = builder;
    }

    private CommentDialog(Builder builder) {
        this.mBuilder = builder;
    }

    /**
     * Before onStart the view is null, so the text is only kept for onStart to apply.
     */
    public void setContent(CharSequence content) {
        mContent = content;
        if (tv_content != null) {
            tv_content.setText(mContent);
        }
    }

    public void setConfimText(CharSequence text) {
        mConfimText = text;
        if (tv_confim != null)
            tv_confim.setText(mConfimText);
    }

    public void setOnConfirmListener(OnDialogClickListener onDialogClickListener) {
        mOnDialogClickListener = onDialogClickListener;
    }

    public void setConfimBtnColor(int confimBtnColor) {
        mConfimBtnColor = confimBtnColor;
        if (tv_confim != null)
            tv_confim.setTextColor(mConfimBtnColor);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The views are looked up again on every onStart, so the listeners and texts are reapplied
        // each time the dialog starts.
        tv_title = mView.findViewById(com.syvaNo.R.id.tv_title);
        tv_content = mView.findViewById(com.syvaNo.R.id.tv_content);
        tv_cancel = mView.findViewById(com.syvaNo.R.id.tv_cancel);
        tv_confim = mView.findViewById(com.syvaNo.R.id.tv_confim);

        // Neither click handler dismisses the dialog; whichever listener is called must do so.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onDialogCancel();
                } else {
                    if (mBuilder != null && mBuilder.onDialogClickListener != null)
                        mBuilder.onDialogClickListener.onDialogCancel();
                }
            }
        });

        tv_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onDialogConfirm();
                } else {
                    if (mBuilder != null && mBuilder.onDialogClickListener != null)
                        mBuilder.onDialogClickListener.onDialogConfirm();
                }
            }
        });

        // Without a Builder nothing below runs, so texts or colors stored by setters before
        // onStart are not shown.
        if (mBuilder != null) {
            if (!TextUtils.isEmpty(mBuilder.title)) {
                tv_title.setText(mBuilder.title);
            }
            // Example: setContent("A") plus Builder content "B" shows "A"; if setContent was never
            // called, "B" is shown.
            if (!TextUtils.isEmpty(mContent)) {
                tv_content.setText(mContent);
            } else {
                tv_content.setText(mBuilder.content);
            }

            // GONE removes the cancel button from layout, and in that case cancelText is ignored.
            if (!mBuilder.cancelBtnIsShow) {
                tv_cancel.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_cancel, View.GONE);
            } else if (!TextUtils.isEmpty(mBuilder.cancelText)) {
                tv_cancel.setText(mBuilder.cancelText);
            }

            if (!TextUtils.isEmpty(mConfimText)) {
                tv_confim.setText(mConfimText);
            } else if (!TextUtils.isEmpty(mBuilder.confimText)) {
                tv_confim.setText(mBuilder.confimText);
            }

            // The two unset markers differ: -1 for the setter and the default 0 for the Builder,
            // so a Builder color of 0 is never applied.
            if (mConfimBtnColor != -1) {
                tv_confim.setTextColor(mConfimBtnColor);
            } else if (mBuilder.confimBtnColor != 0) {
                tv_confim.setTextColor(mBuilder.confimBtnColor);
            }
        }
    }

    /**
     * Collects the dialog settings through chained calls. The dialog keeps a reference to this
     * Builder rather than a copy and reads its fields in onStart, so changes made after build
     * still show.
     */
    public static class Builder {
        private           String           title;
        private           String           content;
        private           String           cancelText;
        private           String           confimText;
        private           int              cancelBtnColor;
        private           int              confimBtnColor;
        /**
         * The cancel button is shown unless it is turned off explicitly.
         */
        private           boolean          cancelBtnIsShow = true;
        private OnDialogClickListener onDialogClickListener;

        public Builder() {

        }

        public Builder cancelBtnColor(int color) {
            cancelBtnColor = color;
            return this;
        }

        public Builder confimBtnColor(int color) {
            confimBtnColor = color;
            return this;
        }

        public Builder cancelBtnIsShow(boolean isShow) {
            cancelBtnIsShow = isShow;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder cancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder confimText(String confimText) {
            this.confimText = confimText;
            return this;
        }

        public Builder listener(OnDialogClickListener onDialogClickListener) {
            this.onDialogClickListener = onDialogClickListener;
            return this;
        }

        /**
         * Returns a new dialog on each call; all of them share this Builder.
         */
        public CommentDialog build() {
            return new CommentDialog(this);
        }
    }

    /**
     * Receives the two button clicks; set through setOnConfirmListener or Builder.listener.
     */
    public interface OnDialogClickListener {
        void onDialogCancel();

        void onDialogConfirm();
    }

}
