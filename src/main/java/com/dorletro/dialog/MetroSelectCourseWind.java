/*
 * Shows a bottom popup listing courses in a vertical `RecyclerView` and reports the tapped course
 * to a listener. The Builder collects the activity, the anchor view and its own copy of the
 * courses. `show()` dims the activity window to 0.5 alpha, builds and shows a `PopupWindow` sized
 * to the list, and restores alpha 1.0 in the dismiss listener however the popup closes.
 * `setParentView` must be called before `show()`. The select listener is added on the returned
 * object and read at tap time.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.booking.adapter.MetroSelectTeacherAdapter;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class MetroSelectCourseWind {
    private Builder builder;
    private PopupWindow popupWindow;
    private IOnSelectListener onSelectListener;

    public MetroSelectCourseWind(Builder builder) {
        this.builder = builder;
    }


    /**
     * Goes through `PopupWindow.dismiss()`, so the dismiss listener restores the activity's alpha.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * Sets alpha on the whole activity window, not on the popup: 0.5 dims the screen behind it and
     * 1.0 restores it.
     */
    public static void setBackgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    public void addOnSelectListener(IOnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public static class Builder {
        private Activity mActivity;
        private View parentView;


        public Builder(Activity mActivity) {
            this.mActivity = mActivity;
        }

        public Builder setParentView(View parentView) {
            this.parentView = parentView;
            return this;
        }

        /**
         * The Builder owns this list and `setCourseList` appends to it, so two calls concatenate
         * both lists and keep duplicates.
         */
        private List<ArrangeCourseInfoBean> courseList = new ArrayList<>();

        public Builder setCourseList(List<ArrangeCourseInfoBean> courseList) {
            // Throws when the Builder was constructed with a null activity.
            if (mActivity == null) {
                throw new IllegalArgumentException("context is null !");
            }
            // A null list is ignored and leaves earlier contents in place.
            if (courseList == null) {
                return this;
            }
            this.courseList.addAll(courseList);
            return this;
        }

        public MetroSelectCourseWind show() {
            return create();
        }

        private MetroSelectCourseWind create() {
            MetroSelectCourseWind.setBackgroundAlpha(mActivity, 0.5f);
            MetroSelectCourseWind selectCourseWind = new MetroSelectCourseWind(this);

            View view = LayoutInflater.from(mActivity).inflate(R.layout.metro_select_teacher_list_wind_layout, null);
            UnicodeTextView closeTv = view.findViewById(R.id.closeTv);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            MetroSelectTeacherAdapter adapter = new MetroSelectTeacherAdapter(mActivity, courseList);
            recyclerView.setAdapter(adapter);

            // Height is the `y120` dimension plus `y320` per course, capped at 90% of screen
            // height. Example: if `y120` is 120px and `y320` is 320px, 3 courses give 120 + 960 =
            // 1080, which fits under a 1728 cap on a 1920px screen. 6 courses give 2040, so the
            // cap of 1728 is used.
            int width = mActivity.getResources().getDisplayMetrics().widthPixels;
            int maxHeight = (int) (mActivity.getResources().getDisplayMetrics().heightPixels * 0.9);
            int finalHeight = (int) ResUtil.getDimen(mActivity, R.dimen.y120) + (int) (courseList.size() * ResUtil.getDimen(mActivity, R.dimen.y320));
            int height = finalHeight <= maxHeight ? finalHeight : maxHeight;
            selectCourseWind.popupWindow = new PopupWindow(width, height);
            selectCourseWind.popupWindow.setContentView(view);
            // A non-null background together with `setFocusable(true)` lets the popup take key
            // events and outside touches.
            selectCourseWind.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            selectCourseWind.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            selectCourseWind.popupWindow.setFocusable(true);
            selectCourseWind.popupWindow.setAnimationStyle(R.style.bottomAnim);

            // `parentView` only supplies the window to attach to, and a null one fails here. The
            // popup sits at the bottom with no offset.
            selectCourseWind.popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            VdsAgent.showAtLocation(selectCourseWind.popupWindow, parentView, Gravity.BOTTOM, 0, 0);


            /**
             * popupwindow out window self dismiss action
             */
            selectCourseWind.popupWindow.setOnDismissListener(() -> MetroSelectCourseWind.setBackgroundAlpha(mActivity, 1.0f));


            closeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Closing through `dismiss()` triggers the dismiss listener, so the dimming is
                    // undone here too.
                    selectCourseWind.popupWindow.dismiss();
                }
            });

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                    // Ignores positions past the end of the list.
                    if (courseList == null || courseList.size() <= position) {
                        return;
                    }
                    ArrangeCourseInfoBean bean = courseList.get(position);
                    // Selecting does not close the popup, so the caller decides whether to call
                    // `dismiss()`.
                    if (selectCourseWind.onSelectListener != null) {
                        selectCourseWind.onSelectListener.onSelect(bean);
                    }
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            });

            return selectCourseWind;
        }
    }


    public interface IOnSelectListener {
        void onSelect(ArrangeCourseInfoBean item);
    }
}
