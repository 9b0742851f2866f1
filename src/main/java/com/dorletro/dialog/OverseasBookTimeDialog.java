/*
 * Builds and shows a booking-confirmation dialog with a title, class time, a list of selectable
 * teachers, cancel and enter buttons, and an optional loading spinner. Callers get a Builder from
 * Create, set its fields, then call show, which creates a new OverseasBookTimeDialog, inflates the
 * layout, adds one OverseasBookSelectTeacherView per teacher and wires the buttons to that
 * dialog's IOnClickListener. The Builder keeps single selection among teachers and hands the
 * chosen bean to onEnter. The window is sized after layout, once the content height is measured.
 */
package com.dorletro.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorletro.R;
import com.dorletro.bean.OverseasCourseSubjectListBean;
import com.dorletro.widget.OverseasBookSelectTeacherView;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class OverseasBookTimeDialog {

    private AlertDialog dialog;
    private Builder builder;
    private IOnClickListener onClickListener;

    /**
     * show returns a separate OverseasBookTimeDialog; cancel and setOnClickListener act on that
     * returned object, not on the one Create was called on.
     */
    public Builder Create(@NonNull Context context) {
        builder = new Builder(context);
        return builder;
    }

    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private Context context;
        private String title = "";
        /**
         * -1 means no resource; when both a string title and a resource are set, the resource wins
         * because it is applied after the string.
         */
        private int titleResId = -1;
        private String cancelText;
        private String enterText;
        /**
         * Empty keeps the layout's default time text; otherwise the label is "Time：" plus the
         * value, so "10:00" shows as "Time：10:00".
         */
        private String classTime = "";
        private List<OverseasCourseSubjectListBean.DataBean> teacherBeans;
        /**
         * Stays null until the user checks an item, so onEnter receives null if Enter is tapped
         * with no teacher chosen.
         */
        private OverseasCourseSubjectListBean.DataBean selectTeacherBean;
        /**
         * When true, Enter swaps itself for a spinning loading image and leaves the dialog open
         * until the caller calls cancel.
         */
        private boolean showLoading = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder title(@StringRes int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public Builder addCancel(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder addEnter(String text) {
            this.enterText = text;
            return this;
        }

        public Builder setClassTime(String classTime) {
            this.classTime = classTime;
            return this;
        }

        public Builder setTeacherBeans(List<OverseasCourseSubjectListBean.DataBean> teacherBeans) {
            this.teacherBeans = teacherBeans;
            return this;
        }

        public Builder showLoading(boolean isShowLoading) {
            this.showLoading = isShowLoading;
            return this;
        }

        private void starLoadingAnim(View view) {
            // Spins around its own center at 1000 ms per turn; a repeat count of 100 gives 101
            // turns, about 101 seconds, and fill-after holds the last frame.
            Animation loadingAnimation = new RotateAnimation(0.0f, 360.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            loadingAnimation.setFillAfter(true);
            loadingAnimation.setDuration(1000);
            loadingAnimation.setRepeatCount(100);
            loadingAnimation.setInterpolator(new LinearInterpolator());
            view.startAnimation(loadingAnimation);
        }

        private OverseasBookTimeDialog create() {
            OverseasBookTimeDialog dialog = new OverseasBookTimeDialog();
            View view = LayoutInflater.from(context).inflate(R.layout.overseas_book_course_dialog_layout, null);
            LinearLayout rootLayout = view.findViewById(R.id.rootLayout);
            ImageView loadingIv = view.findViewById(R.id.loadingIv);
            UnicodeTextView titleTv = view.findViewById(R.id.titleTv);
            UnicodeTextView timeTv = view.findViewById(R.id.timeTv);
            LinearLayout contentLayout = view.findViewById(R.id.contentLayout);
            UnicodeButtonView cancelBtn = view.findViewById(R.id.cancelBtn);
            UnicodeButtonView enterBtn = view.findViewById(R.id.enterBtn);

            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            if (titleResId != -1) titleTv.setText(titleResId);
            if (!TextUtils.isEmpty(classTime)) timeTv.setText("Time：" + classTime);
            // Empty button text hides that button instead of showing a blank one.
            if (TextUtils.isEmpty(cancelText)) cancelBtn.setVisibility(View.GONE);
            else cancelBtn.setText(cancelText);

            if (TextUtils.isEmpty(enterText)) enterBtn.setVisibility(View.GONE);
            else enterBtn.setText(enterText);

            // A null list adds no rows; each row gets its bean and index, and the check listener
            // compares that index to find the rows to uncheck.
            if (teacherBeans != null) {
                List<OverseasBookSelectTeacherView> teacherViews = new ArrayList<>();
                for (int i = 0; i < teacherBeans.size(); i++) {
                    OverseasBookSelectTeacherView itemView = new OverseasBookSelectTeacherView(context);
                    itemView.setData(teacherBeans.get(i), i);
                    contentLayout.addView(itemView);
                    teacherViews.add(itemView);
                }
                setItemCheckListener(teacherViews);
            }

            // The button only notifies; closing is left to a cancel call on the returned dialog.
            cancelBtn.setOnClickListener(v -> {
                if (dialog.onClickListener != null) dialog.onClickListener.onCancel();
            });

            enterBtn.setOnClickListener(view1 -> {
                // The listener runs first, with whatever teacher is selected at that moment,
                // before the spinner replaces the button.
                if (dialog.onClickListener != null) dialog.onClickListener.onEnter(getSelectTeacher());
                if (showLoading) {
                    enterBtn.setVisibility(View.GONE);
                    loadingIv.setVisibility(View.VISIBLE);
                    starLoadingAnim(loadingIv);
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            // The listener is read from the dialog object at click time, so setting it on the
            // returned instance after show still works; back or outside taps close the dialog
            // without any IOnClickListener callback.
            dialog.dialog = builder.show();
            dialog.dialog.setCancelable(true);
            dialog.dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            // Posted so it runs after layout, when the measured height is known; the height is
            // capped at screen height minus the y300 dimension, e.g. with a 1920 px screen and
            // y300 at 300 px, content of 1800 px is cut to 1620 while 1500 stays 1500.
            rootLayout.post(() -> {
                int contentHeight = rootLayout.getMeasuredHeight();
                int screenHeight = (int) (view.getResources().getDisplayMetrics().heightPixels - ResUtil.getDimen(context, R.dimen.y300));
                int width = (int) ResUtil.getDimen(context, R.dimen.x600);
                int height = contentHeight > screenHeight ? screenHeight : contentHeight;
                dialog.dialog.getWindow().setLayout(width, height);
            });
            return dialog;
        }

        private OverseasCourseSubjectListBean.DataBean getSelectTeacher() {
            return selectTeacherBean;
        }

        private void setItemCheckListener(List<OverseasBookSelectTeacherView> itemList) {
            for (OverseasBookSelectTeacherView item : itemList) {
                // When the item at position p is checked, every other item gets cancelCheck and
                // p's bean becomes the selection; with three rows, checking index 1 unchecks rows
                // 0 and 2.
                item.setOnCheckListener(position -> {
                    for (int i = 0; i < itemList.size(); i++) {
                        OverseasBookSelectTeacherView itemView = itemList.get(i);
                        if (position != i) {
                            itemView.cancelCheck();
                        } else {
                            selectTeacherBean = itemView.getData();
                        }
                    }
                });
            }
        }

        /**
         * Each call builds a new view tree and dialog, so calling it twice shows two dialogs.
         */
        public OverseasBookTimeDialog show() {
            return create();
        }
    }

    public void setOnClickListener(IOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface IOnClickListener {
        void onCancel();

        /**
         * teacherBean is the last checked teacher, or null if none was checked.
         */
        void onEnter(OverseasCourseSubjectListBean.DataBean teacherBean);
    }

}
