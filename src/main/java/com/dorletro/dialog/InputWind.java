/*
 * Shows a bottom text-input popup with an emoji button, and hands what the user types to one
 * registered IOnChangeListener. Builder.show() inflates the layout, places the popup across the
 * screen width at the bottom of the parent view and raises the keyboard; the returned InputWind
 * owns the popup and the listener. Pressing the emoji button stores the cursor position in the
 * Builder and calls the listener's insertText(index); the caller then passes an emoji back through
 * InputWind.insertText, and the Builder inserts it at that stored position. The keyboard send
 * action trims the text, reports it through onSend, clears the field and dismisses the popup,
 * while every text edit is forwarded to the same listener.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.syvaNo.util.KeyboardUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

/**
 * 输入 表情
 */
public class InputWind {

    /**
     * Only one listener is held, so a later addOnTextChangeListener call replaces the earlier one,
     * and every callback below is skipped while it is null.
     */
    private IOnChangeListener onChangeListener;

    private PopupWindow popupWindow;
    /**
     * Kept so insertText can reach the Builder's input field and its stored cursor index.
     */
    private Builder builder;

    public InputWind(Builder builder) {
        this.builder = builder;
    }

    public void cancel() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 插入表情
     * @param emotion
     */
    public void insertText(String emotion) {
        // Delegates to the Builder, whose insertText does nothing until create() has found the
        // input field.
        if (builder != null)
            builder.insertText(emotion);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void addOnTextChangeListener(IOnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public interface IOnChangeListener {
        /**
         * @param text  发送的内容
         */
        void onSend(String text);

        void insertText(int index);

        void afterTextChanged(Editable s);

        void beforeTextChanged(CharSequence s, int start, int count,
                               int after);

        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public static class Builder {

        private Activity mActivity;
        private View parentView;
        private String text;
        private UnicodeEditText inputEt;
        /**
         * Cursor position where the next emoji goes; the emoji button click writes it and
         * insertText advances it.
         */
        private int index = 0;

        public Builder(Activity mActivity) {
            this.mActivity = mActivity;
        }

        public Builder setParentView(View view) {
            this.parentView = view;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public InputWind show() {
            return create();
        }

        private InputWind create() {
            InputWind inputWind = new InputWind(this);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.intput_wind_layout, null);
            inputEt = view.findViewById(R.id.inputEt);
            UnicodeTextView commonBtn = view.findViewById(R.id.commonBtn);

            // An initial text puts the cursor at its end, so for "hi" the selection is set to 2.
            if (!TextUtils.isEmpty(text)) {
                inputEt.setText(text);
                inputEt.setSelection(text.length());
            }

            // The popup width is the full screen width in pixels, and its height is a fixed
            // dimension resource.
            int width = mActivity.getResources().getDisplayMetrics().widthPixels;
            int height = (int) ResUtil.getDimen(mActivity, R.dimen.y120);
            inputWind.popupWindow = new PopupWindow(width, height);
            inputWind.popupWindow.setContentView(view);
            inputWind.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The popup resizes with the soft keyboard, and being focusable lets the input field
            // take keyboard input.
            inputWind.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            inputWind.popupWindow.setFocusable(true);
            //设置进入退出动画
            inputWind.popupWindow.setAnimationStyle(R.style.bottomAnim);
            inputWind.popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            VdsAgent.showAtLocation(inputWind.popupWindow, parentView, Gravity.BOTTOM, 0, 0);
            inputWind.popupWindow.setOnDismissListener(() -> {
            });

            // Focus and the keyboard are requested in a posted task, so they run after the popup
            // has been shown.
            inputEt.post(new Runnable() {
                @Override
                public void run() {
                    inputEt.requestFocus();
                    KeyboardUtils.showSoftInput(inputEt);
                }
            });

            commonBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (inputWind.onChangeListener != null) {
                        // The position is read before the keyboard is hidden and only when a
                        // listener exists, so without a listener the stored index is not updated.
                        index = inputEt.getSelectionStart();
                        KeyboardUtils.hideSoftInput(inputEt);
                        inputWind.onChangeListener.insertText(index);
                    }
                }
            });

            inputEt.setOnEditorActionListener((v, actionId, event) -> {
                // Only the send action is consumed; any other editor action returns false and
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    KeyboardUtils.hideSoftInput(v);
                    if (inputWind.onChangeListener != null) {
                        inputWind.onChangeListener.onSend(inputEt.getText().toString().trim());
                    }
                    // Clearing the field fires the text watcher callbacks registered below, so the
                    // listener sees the emptying before the popup closes.
                    inputEt.setText("");
                    inputWind.popupWindow.dismiss();
                    return true;
                }
                return false;
            });

            // Each watcher callback is passed through to the listener with its arguments
            // unchanged.
            inputEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (inputWind.onChangeListener != null) {
                        inputWind.onChangeListener.beforeTextChanged(s, start, count, after);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (inputWind.onChangeListener != null) {
                        inputWind.onChangeListener.onTextChanged(s, start, before, count);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (inputWind.onChangeListener != null) {
                        inputWind.onChangeListener.afterTextChanged(s);
                    }
                }
            });
            return inputWind;
        }

        /**
         * 插入emoji
         * @param emotion
         */
        public void insertText(String emotion) {
            if (inputEt != null) {
                Editable editable = inputEt.getText();
                // The index was saved at the last emoji-button press, and stays 0 if the button
                // was never pressed. It is moved past each insert, so emojis keep their order, and
                // it is kept within the current text length.
                index = Math.min(index, editable.length());
                editable.insert(index, emotion);
                index += emotion.length();
                inputEt.requestFocus();
                // After an insert, the field keeps focus but the keyboard stays hidden.
                KeyboardUtils.hideSoftInput(inputEt);
            }
        }
    }
}
