/*
 * Builds an AlertDialog from a custom layout with a title, ordered key/value rows and up to two
 * buttons, set up through the nested Builder's chained setters. Builder.show() fills the layout,
 * shows the dialog and returns a BookCourseDialog that wraps it. Each button tap goes to the
 * wrapper's IOnClickListener. That listener is looked up at tap time, so it can be attached after
 * show() returns. The button handlers never dismiss the dialog themselves; the caller closes it
 * with cancel().
 */
package com.dorletro.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.LinkedHashMap;

public class BookCourseDialog {
    /**
     * Set by create() to the shown AlertDialog. It stays null for an instance not built by the
     * Builder, which is why cancel() checks it.
     */
    private AlertDialog dialog;

    private Builder builder;

    public static class Builder {
        private Context context;
        private String title;
        /**
         * -1 means no resource title; create() applies the resource only when this value differs
         * from -1.
         */
        private int titleResId = -1;
        /**
         * Keeps insertion order, so rows appear in the order addContent was called. Adding an
         * existing key replaces its value but keeps the row's original position.
         */
        private LinkedHashMap<String, String> content = new LinkedHashMap<>();
        private String cancelText;
        private String enterText;

        /**
         * When true, tapping the enter button swaps it for a spinning loading image instead of
         * leaving it visible.
         */
        private boolean showLoading = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder title(@StringRes int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public Builder addContent(@NonNull String key, String value) {
            content.put(key, value);
            return this;
        }

        public Builder addCancel(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder addEnter(String enterText) {
            this.enterText = enterText;
            return this;
        }

        public Builder showLoading(boolean isShow) {
            this.showLoading = isShow;
            return this;
        }

        /**
         * Inflates one content row. The full-width colon after the key is added only when both key
         * and value are non-empty, so a key-only or value-only row shows no separator. Example:
         * ("Time", "10:00") shows "Time：" beside "10:00", while ("Note", "") shows just "Note".
         */
        public View getItemView(String key, String value) {
            View view = LayoutInflater.from(context).inflate(R.layout.book_course_dialog_content_item_layout, null);
            UnicodeTextView keyTv = view.findViewById(R.id.keyTv);
            UnicodeTextView valueTV = view.findViewById(R.id.valueTv);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                keyTv.setText(key + "：");
            } else {
                keyTv.setText(key + "");
            }
            valueTV.setText(value + "");
            return view;
        }

        /**
         * 设置Loading动画
         */
        private void starLoadingAnim(View view) {
            // The pivot is 0.5 of the view's own width and height, so the image spins around its
            // centre.
            RotateAnimation rotate = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setFillAfter(true);
            rotate.setDuration(1000);
            // One full turn per 1000 ms, played once plus 100 repeats. The spin therefore lasts
            // about 101 seconds unless the dialog closes first.
            rotate.setRepeatCount(100);
            rotate.setInterpolator(new LinearInterpolator());
            view.startAnimation(rotate);
        }

        /**
         * Private, so show() is the only way to build one. It inflates the layout, fills it from
         * the Builder's fields, wires the buttons, then shows the dialog and sizes its window. The
         * click handlers capture the returned wrapper, so they see a listener set later.
         */
        private BookCourseDialog create() {
            final BookCourseDialog dialog = new BookCourseDialog();
            View rootView = LayoutInflater.from(context).inflate(R.layout.book_course_dialog_layout, null);
            LinearLayout rootLayout = rootView.findViewById(R.id.rootLayout);
            ImageView loadingIv = rootView.findViewById(R.id.loadingIv);
            UnicodeTextView titleTv = rootView.findViewById(R.id.titleTv);
            LinearLayout contentLayout = rootView.findViewById(R.id.contentLayout);
            UnicodeButtonView cancelBtn = rootView.findViewById(R.id.cancelBtn);
            UnicodeButtonView enterBtn = rootView.findViewById(R.id.enterBtn);
            //设置标题
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            // Runs after the string title, so the resource title wins when both were given.
            if (titleResId != -1) {
                titleTv.setText(titleResId);
            }
            //设置取消按钮
            if (TextUtils.isEmpty(cancelText)) {
                cancelBtn.setVisibility(View.GONE);
                // VdsAgent is told of each visibility change and click right after the real call.
                VdsAgent.onSetViewVisibility(cancelBtn, View.GONE);
            } else {
                cancelBtn.setText(cancelText);
            }
            //设置确定按钮
            if (TextUtils.isEmpty(enterText)) {
                enterBtn.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(enterBtn, View.GONE);
            } else {
                enterBtn.setText(enterText);
            }
            //动态添加内容区域
            for (String key : content.keySet()) {
                contentLayout.addView(getItemView(key, content.get(key)));
            }
            //取消按钮点击事件
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Cancel reports true to the listener; enter reports false.
                    if (dialog.onClickListener != null) {
                        dialog.onClickListener.onClick(true);
                    }
                }
            });

            //确定按钮点击事件
            enterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (dialog.onClickListener != null) {
                        dialog.onClickListener.onClick(false);
                    }
                    // The listener runs first and sees the button still visible. The loading image
                    // then takes the button's place until the caller dismisses the dialog.
                    if (showLoading) {
                        enterBtn.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(enterBtn, View.GONE);
                        loadingIv.setVisibility(View.VISIBLE);
                        starLoadingAnim(loadingIv);
                    }
                }
            });
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(rootView);
            dialog.dialog = builder.show();
            // Lets the back key close the dialog. No cancel listener is set, so closing this way
            // sends no IOnClickListener callback.
            dialog.dialog.setCancelable(true);
            WindowManager.LayoutParams lp = dialog.dialog.getWindow().getAttributes();
            // Only the width is changed here, to the x600 dimension; the other window attributes
            // keep their values.
            lp.width = (int) ResUtil.getDimen(context, R.dimen.x600);
            dialog.dialog.getWindow().setAttributes(lp);
            // A transparent window background lets the layout's own background show without the
            // default dialog frame.
            dialog.dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            return dialog;
        }

        public BookCourseDialog show() {
            return create();
        }
    }

    /**
     * Does nothing if the dialog was never shown or is already closed.
     */
    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Read when a button is tapped, not when the dialog is built.
     */
    private IOnClickListener onClickListener;

    public void setOnClickListener(IOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface IOnClickListener {
        void onClick(boolean isCancel);
    }
}
