/*
 * Confirm/cancel dialog built on BaseDialogFragment in its default DIALOG mode with the
 * dialog_confirm layout. Values come from two sources: a Builder captured at construction, and the
 * instance setters setContent, setConfimText, setConfimBtnColor and setOnConfirmListener. onStart
 * looks up the four text views, wires the buttons and merges the two sources, with a value set
 * through an instance setter winning over the builder's. The setters also write straight to the
 * views once onStart has found them.
 */
package com.syvaNo.dialog;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvaNo.R;

/**
 * Description: 提示框对话框
 */
@SuppressLint("ValidFragment")
public class ConfirmDialog extends BaseDialogFragment {

    /**
     * Null until the first onStart; the setters below check for this before touching the views.
     */
    TextView tv_title;
    public TextView tv_content;
    TextView tv_confim;
    TextView tv_cancel;

    private OnConfirmListener mOnConfirmListener;
    private CharSequence mContent, mConfimText;
    /**
     * -1 marks that no colour was set through setConfimBtnColor, so onStart falls back to the
     * builder colour.
     */
    private int mConfimBtnColor = -1;
    /**
     * Null after the protected constructor unless setBuilder is called. In that case onStart still
     * wires the buttons but applies no texts, visibility or colour.
     */
    private Builder mBuilder;

    protected ConfirmDialog() {
    }

    private ConfirmDialog(Builder builder) {
        this.mBuilder = builder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    protected void setBuilder(Builder builder){
        this.mBuilder = builder;
    }

    public void setContent(CharSequence content) {
        this.mContent = content;
        if (tv_content != null) {
            tv_content.setText(content);
        }
    }

    public void setConfimText(CharSequence confimText) {
        this.mConfimText = confimText;
        if (tv_confim != null) {
            tv_confim.setText(mConfimText);
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.mOnConfirmListener = listener;
    }

    public void setConfimBtnColor(int btnColor) {
        this.mConfimBtnColor = btnColor;
        if (tv_confim != null) {
            tv_confim.setTextColor(mConfimBtnColor);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Views are looked up here rather than in findbyIdFinished, so they are re-read and the
        // listeners re-set on every start of the fragment.
        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        tv_content = (TextView) mView.findViewById(R.id.tv_content);
        tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        tv_confim = (TextView) mView.findViewById(R.id.tv_confim);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The instance listener takes precedence, and the builder's listener is used only
                // when none was set. Neither button dismisses the dialog, so the callback must
                // call dismiss if needed.
                if (mOnConfirmListener != null){
                    mOnConfirmListener.onDialogCancel();
                } else if (mBuilder != null && mBuilder.onConfirmListener != null){
                    mBuilder.onConfirmListener.onDialogCancel();
                }
            }
        });

        tv_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOnConfirmListener != null){
                    mOnConfirmListener.onDialogConfirm();
                } else if (mBuilder != null && mBuilder.onConfirmListener != null){
                    mBuilder.onConfirmListener.onDialogConfirm();
                }
            }
        });

        if (mBuilder != null){
            // A null or empty title hides the title view.
            if (TextUtils.isEmpty(mBuilder.title)){
                tv_title.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_title, View.GONE);
            } else {
                tv_title.setText(mBuilder.title);
            }

            // Content from setContent wins; otherwise the builder content is used even when it is
            // null, which leaves the view with no text.
            if (!TextUtils.isEmpty(mContent)){
                tv_content.setText(mContent);
            } else {
                tv_content.setText(mBuilder.content);
            }

            // The cancel text is replaced only when it is non-empty; otherwise the layout's
            // default text remains.
            if (!mBuilder.cancelBtnIsShow){
                tv_cancel.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_cancel, View.GONE);
            } else {
                if (!TextUtils.isEmpty(mBuilder.cancelText)){
                    tv_cancel.setText(mBuilder.cancelText);
                }
            }

            // Priority for the confirm text is setConfimText first, then the builder, then the
            // layout default.
            if (!TextUtils.isEmpty(mConfimText)){
                tv_confim.setText(mConfimText);
            } else {
                if (!TextUtils.isEmpty(mBuilder.confimText)){
                    tv_confim.setText(mBuilder.confimText);
                }
            }

            // Example: with setConfimBtnColor never called and Builder.confimBtnColor(0xFF0000FF),
            // the sentinel -1 fails this test and the builder colour is used. A builder colour of
            // 0 leaves the layout colour.
            if (mConfimBtnColor != -1){
                tv_confim.setTextColor(mConfimBtnColor);
            } else {
                if (mBuilder.confimBtnColor != 0){
                    tv_confim.setTextColor(mBuilder.confimBtnColor);
                }
            }
        }

    }

    public interface OnConfirmListener {
        /**
         * 取消按钮的回调
         */
        void onDialogCancel();

        /**
         * 确认按钮的回调
         */
        void onDialogConfirm();
    }

    /**
     * Collects the texts, flags, colour and listener. build passes this Builder to the private
     * constructor, which keeps a reference, so later changes to the Builder are still seen by
     * onStart.
     */
    public static class Builder {
        private String title;
        private String cancelText;
        private String confimText;
        private String content;
        /**
         * Defaults to true, so the cancel button is visible unless it is turned off.
         */
        private boolean cancelBtnIsShow = true;
        private int confimBtnColor, cancelBtnColor;
        private OnConfirmListener onConfirmListener;

        /**
         * 取消按钮颜色
         * @param color ..
         * @return ..
         */
        public Builder cancelBtnColor(int color){
            this.cancelBtnColor = color;
            return this;
        }

        /**
         * 确认按钮颜色
         * @param color ..
         * @return ..
         */
        public Builder confimBtnColor(int color){
            this.confimBtnColor = color;
            return this;
        }

        /**
         * 取消按钮是否显示
         * @param cancelIsShow ..
         * @return ..
         */
        public Builder cancelBtnIsShow(boolean cancelIsShow){
            this.cancelBtnIsShow = cancelIsShow;
            return this;
        }

        /**
         * 标题
         * @param title ..
         * @return ..
         */
        public Builder title(String title){
            this.title = title;
            return this;
        }

        /**
         * @param content ..
         * @return ..
         */
        public Builder content(String content){
            this.content = content;
            return this;
        }

        /**
         * 取消按钮文本
         * @param cancelText ..
         * @return ..
         */
        public Builder cancelText(String cancelText){
            this.cancelText = cancelText;
            return this;
        }

        /**
         * 确定按钮的文本
         * @param confimText ..
         * @return ..
         */
        public Builder confimText(String confimText){
            this.confimText = confimText;
            return this;
        }

        /**
         * 监听器
         * @param listner ..
         * @return ..
         */
        public Builder listener(OnConfirmListener listner){
            this.onConfirmListener = listner;
            return this;
        }

        public ConfirmDialog build(){
            return new ConfirmDialog(this);
        }
    }
}
