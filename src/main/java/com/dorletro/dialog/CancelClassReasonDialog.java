/*
 * Shows a bottom-anchored dialog where the user picks a reason for cancelling a booking and
 * confirms it. Builder.show inflates the layout, wires the radio group and buttons, creates and
 * shows an AlertDialog, and returns the wrapper. The caller then registers an IOnClickListener on
 * that wrapper and later calls cancel to close it. The picked reason and the dislike flag live in
 * Builder fields: the radio group updates them and the confirm button reads them. Confirming swaps
 * the confirm button for a spinning loading image and locks the choices until the caller dismisses
 * the dialog.
 */
package com.dorletro.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.dorletro.R;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;

public class CancelClassReasonDialog {
    private AlertDialog dialog;
    private Builder builder;
    private IOnClickListener onClickListener;

    /**
     * Dismisses only when the dialog exists and is showing, so calling it twice, or after the user
     * has already closed the dialog, does nothing.
     */
    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setOnClickListener(IOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * onEnter receives the trimmed reason text and whether the dislike option was selected;
     * onCancel fires for both the cancel button and the close view, and neither callback closes
     * the dialog by itself.
     */
    public interface IOnClickListener {
        void onEnter(String reason , boolean isDislike);

        void onCancel();
    }

    public static class Builder {
        private Context context;
        /**
         * Current reason text; it starts as the plan-changes string and is overwritten on each
         * radio change and, for the other option, again on confirm.
         */
        private String reason;
        /**
         * Both heights are set by changeDialogHeight after the first layout pass, and the radio
         * listener switches the window between them.
         */
        private int minHeight;
        private int maxHeight;
        private boolean isDislike = false;
        private int width;

        public Builder(Context context) {
            this.context = context;
            // The dialog width is always the full screen width in pixels.
            width = context.getResources().getDisplayMetrics().widthPixels;
        }

        /**
         * Spins the view around its centre, one full turn per second at constant speed, repeated
         * 10000 times; fillAfter keeps the last rotation when it stops.
         */
        private void starLoadingAnim(View view) {
            Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            animation.setDuration(1000);
            animation.setRepeatCount(10000);
            animation.setInterpolator(new LinearInterpolator());
            view.startAnimation(animation);
        }

        /**
         * Example: if y600 resolves to 600 px and y230 to 230 px, minHeight is 600 and maxHeight
         * is 830, and the window is reset to the smaller one.
         */
        private void changeDialogHeight(AlertDialog dialog, ViewGroup vg) {
            minHeight = (int) ResUtil.getDimen(context, R.dimen.y600);
            maxHeight = minHeight + (int) ResUtil.getDimen(context, R.dimen.y230);
            Window window = dialog.getWindow();
            window.setLayout(width, minHeight);
        }

        private CancelClassReasonDialog create() {
            CancelClassReasonDialog cancelClassReasonDialog = new CancelClassReasonDialog();
            View view = LayoutInflater.from(context).inflate(R.layout.cancel_reason_dialog_layout,
                    null);

            ViewGroup rootLayout = (ViewGroup) view.findViewById(R.id.rootLayout);
            RadioGroup radioGp = (RadioGroup) view.findViewById(R.id.radioGp);
            UnicodeEditText otherReasonTv = (UnicodeEditText) view.findViewById(R.id.otherReasonTv);
            ImageView loadingIv = (ImageView) view.findViewById(R.id.loadingIv);
            final UnicodeButtonView cancelBtn = (UnicodeButtonView) view.findViewById(R.id.cancelBtn);
            final UnicodeButtonView enterBtn = (UnicodeButtonView) view.findViewById(R.id.enterBtn);
            View closeTv = view.findViewById(R.id.closeTv);
            cancelBtn.setOnClickListener(v -> {
                if (cancelClassReasonDialog.onClickListener != null) {
                    cancelClassReasonDialog.onClickListener.onCancel();
                }
            });
            closeTv.setOnClickListener(v -> {
                if (cancelClassReasonDialog.onClickListener != null) {
                    cancelClassReasonDialog.onClickListener.onCancel();
                }
            });
            enterBtn.setOnClickListener(v -> {
                int checkedRadioButtonId = radioGp.getCheckedRadioButtonId();
                // The change listener reads the typed text only at the moment the other option is
                // checked, so it is read again here to pick up anything typed afterwards.
                if (checkedRadioButtonId == R.id.otherBtn) {
                    reason = otherReasonTv.getText().toString().trim();
                }
                // An empty reason, such as the other option with only spaces typed, shows a toast
                // and leaves the dialog open.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.getInstance().showInCenter(ResUtil.getString(context,R.string.unbook_reason_toast));
                    return;
                }
                // Without a listener the click does nothing beyond this validation.
                if (cancelClassReasonDialog.onClickListener != null) {
                    // Disables every radio child so the submitted choice cannot change while the
                    // caller processes it.
                    for (int i = 0; i < radioGp.getChildCount(); i++) {
                        radioGp.getChildAt(i).setEnabled(false);
                    }
                    cancelClassReasonDialog.onClickListener.onEnter(reason , isDislike);
                    enterBtn.setVisibility(View.GONE);
                    loadingIv.setVisibility(View.VISIBLE);
                    starLoadingAnim(loadingIv);
                }
            });
            reason =  ResUtil.getString(context,R.string.unbook_plan_changes);
            // Each check change resets the dislike flag and then sets the reason for the chosen
            // option; only the other option expands the window and shows the text field.
            radioGp.setOnCheckedChangeListener((group, checkedId) -> {
                boolean change = false;
                isDislike = false;
                if (checkedId == R.id.dislikeBtn) {
                    change = false;
                    isDislike = true;
                    reason =  ResUtil.getString(context,R.string.unbook_dislike);
                } else if (checkedId == R.id.wrongBtn) {
                    change = false;
                    reason =  ResUtil.getString(context,R.string.unbook_wrong_course);
                } else if (checkedId == R.id.otherBtn) {
                    change = true;
                    reason = otherReasonTv.getText().toString().trim();
                }else if (checkedId == R.id.planChangeBtn) {
                    change = false;
                    reason =  ResUtil.getString(context,R.string.unbook_plan_changes);
                }
                // The dialog field is assigned further down in create, before any user check can
                // fire this listener.
                Window window = cancelClassReasonDialog.dialog.getWindow();
                window.setLayout(width, change ? maxHeight : minHeight);

                otherReasonTv.setVisibility(change ? View.VISIBLE : View.GONE);
            });
            cancelClassReasonDialog.dialog = new AlertDialog.Builder(context).create();
            Window window = cancelClassReasonDialog.dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.bottomAnim);
            cancelClassReasonDialog.dialog.setView(view);
            // Window size is set after show because showing the dialog applies its own window
            // size, which would override an earlier setLayout.
            cancelClassReasonDialog.dialog.show();
            cancelClassReasonDialog.dialog.setCancelable(true);
            int dimen = (int) ResUtil.getDimen(context, R.dimen.x586);
            cancelClassReasonDialog.dialog.getWindow().setLayout(width, dimen);
            // The transparent window background leaves only the inflated layout visible.
            cancelClassReasonDialog.dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            // Runs after the first layout pass, replacing the x586 height with minHeight and
            // storing the two heights the radio listener uses.
            rootLayout.post(() -> changeDialogHeight(cancelClassReasonDialog.dialog, rootLayout));
            return cancelClassReasonDialog;
        }

        public CancelClassReasonDialog show() {
            return create();
        }
    }
}
