/*
 * Assembles a right-side filter panel in a PopupWindow from item views added through the nested
 * Builder, and hands the combined selections to an IOnFilterListener. Builder keeps every added
 * view under a string tag in allItemViews, which sets display order, and the plain list filters
 * also in filterItemViews. The date, class type, labels and teacher labels views are also held in
 * their own fields, so enterFilter() can read them under fixed result keys. Builder.show() builds
 * and displays the window, and the returned FilterPopupWind forwards refreshData, reset and
 * enterFilter back to the same Builder. Opening dims the activity window to alpha 0.5; dismissal
 * asks each refreshable view to reStore() and restores alpha 1.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.Interface.IRefreshDataCallback;
import com.dorletro.R;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.TeacherLabelListBean;
import com.dorletro.utils.Util;
import com.dorletro.widget.CourseFilterItemView;
import com.dorletro.widget.FilterClassDateItemView;
import com.dorletro.widget.FilterClassTypeItemView;
import com.dorletro.widget.FilterLabelsItemView;
import com.dorletro.widget.FilterTeacherLabelsView;
import com.syvaNo.util.BarUtils;
import com.syvaNo.weight.UnicodeButtonView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FilterPopupWind {
    private Builder builder;
    private PopupWindow popupWindow;
    private IOnFilterListener onFilterListener;

    public FilterPopupWind(Builder builder) {
        this.builder = builder;
    }

    /**
     * Looks the view up by tag through the Builder and passes data only if that view implements
     * IRefreshDataCallback; an empty or unknown tag does nothing.
     */
    public void refreshData(String tag, Object data) {
        if (builder != null) {
            View view = builder.getViwe(tag);
            if (view instanceof IRefreshDataCallback) {
                ((IRefreshDataCallback) view).onRefresh(data);
            }
        }
    }

    public void reset() {
        if (builder != null) {
            builder.resetItem();
        }
    }

    public void enterFilter() {
        if (builder != null) {
            builder.enterFilter(onFilterListener);
        }
    }

    /**
     * Dims the activity again and recomputes the height on each call, so a change in navigation
     * bar visibility since creation is picked up.
     */
    public void show() {
        if (popupWindow != null && builder != null) {
            setBackgroundAlpha(builder.mActivity, 0.5f);
            popupWindow.setHeight(getWindHeight(builder.mActivity));
            popupWindow.showAtLocation(builder.parentView, Gravity.RIGHT, 0, 0);
            VdsAgent.showAtLocation(popupWindow, builder.parentView, Gravity.RIGHT, 0, 0);
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * On API 17 and later, returns the real display height minus the status bar and, when shown,
     * the navigation bar; on older versions the displayMetrics height is returned unchanged.
     * Example: a real height of 2340 px, a 72 px status bar and a shown 126 px navigation bar give
     * 2340 - 72 - 126 = 2142 px.
     */
    public static int getWindHeight(Activity activity) {
        int windHeight = activity.getResources().getDisplayMetrics().heightPixels;

        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindowManager().getDefaultDisplay().getRealSize(point);
            windHeight = point.y;

            int navigationHeight = 0;

            if (Util.isNavigationBarShown(activity)) {
                navigationHeight = Util.getNavigationBarHeight(activity);
            }
            windHeight = windHeight - BarUtils.getStatusBarHeight() - navigationHeight;
        }
        return windHeight;
    }

    /**
     * Alpha applies to the whole activity window: 0.5 dims it behind the popup and 1 restores it.
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public void setOnFilterListener(IOnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    public static class Builder {
        private View parentView;
        private Activity mActivity;
        private boolean showReset = true;
        /**
         * LinkedHashMap keeps insertion order, which sets the order in which enterSelect() is
         * called on the list filters; reusing a tag replaces the earlier view.
         */
        private Map<String, CourseFilterItemView> filterItemViews = new LinkedHashMap<>();
        /**
         * Holds every added view, typed ones included; create() lays these out in order, and
         * resetItem() and the dismiss handler walk them.
         */
        private Map<String, View> allItemViews = new LinkedHashMap<>();

        /**
         * Only the last view of each kind is kept in these fields, so a second addTimeItem-style
         * call changes which view enterFilter() reads, while both remain in allItemViews if their
         * tags differ.
         */
        private FilterClassDateItemView filterClassDateItemView;
        private FilterClassTypeItemView filterClassTypeItemView;
        private FilterLabelsItemView filterLabelsItemView;
        private FilterTeacherLabelsView filterTeacherLabelsView;

        public Builder(Activity mActivity) {
            this.mActivity = mActivity;
        }

        //popwindow显示的锚窗口
        public Builder setParentView(View parentView) {
            this.parentView = parentView;
            return this;
        }

        /**
         * 是否显示重置按钮
         */
        public Builder showReset(boolean showReset) {
            this.showReset = showReset;
            return this;
        }

        /**
         * Defaults to multiple selection with isUniterming false.
         */
        public Builder addFilterItem(String tag, String title, List items) {
            return addFilterItem(tag, title, items, true, false);
        }

        /**
         * @param isMultiple  允许多选
         */
        public Builder addFilterItem(String tag, String title, List items, boolean isMultiple, boolean isUniterming) {
            // Fails fast without an activity, since every item view is constructed with it; a null
            // list is skipped and adds no item.
            if (mActivity == null) {
                throw new IllegalArgumentException("context is null !");
            }

            if (items == null) {
                return this;
            }

            CourseFilterItemView itemView = new CourseFilterItemView(mActivity, items);
            itemView.setMultiple(isMultiple);
            itemView.setUniterming(isUniterming);
            itemView.setTitle(title);
            filterItemViews.put(tag, itemView);
            allItemViews.put(tag, itemView);

            return this;
        }

        public Builder addLabelsItem(String tag, String title, List items, boolean isMultiple, boolean isUniterming) {
            if (mActivity == null) {
                throw new IllegalArgumentException("context is null !");
            }

            if (items == null) {
                return this;
            }

            // This view goes only into allItemViews, not filterItemViews, so enterFilter() reports
            // it under the fixed key labelList rather than under its tag.
            filterLabelsItemView = new FilterLabelsItemView(mActivity, items);
            filterLabelsItemView.setMultiple(isMultiple);
            filterLabelsItemView.setUniterming(isUniterming);
            filterLabelsItemView.setTitle(title);
            allItemViews.put(tag, filterLabelsItemView);

            return this;
        }

        /**
         * Has effect only after addLabelsItem has created the view; before that the listener is
         * dropped.
         */
        public Builder addLabelsReplaceListener(FilterLabelsItemView.IOnReplaceListener listener) {
            if (filterLabelsItemView != null)
                filterLabelsItemView.setOnReplaceClickListener(listener);

            return this;
        }

        /**
         * 无‘全部’字样
         */
        public Builder addTypesNotAll(String tag, String title, List items, int spanCount) {
            if (mActivity == null) {
                throw new IllegalArgumentException("context is null !");
            }

            // Its selection is reported under the key classType through getSelectItem().
            filterClassTypeItemView = new FilterClassTypeItemView(mActivity, items, title, spanCount);
            allItemViews.put(tag, filterClassTypeItemView);

            return this;
        }

        /**
         * Has effect only after addTypesNotAll; before that the listener is dropped.
         */
        public Builder addTypeSelectedListener(FilterClassTypeItemView.IOnTypeSelectedListener onTypeSelectedListener) {
            if (filterClassTypeItemView != null)
                filterClassTypeItemView.setonTypeSelectedListener(onTypeSelectedListener);

            return this;
        }

        public Builder addTimeItem(String tag, List<FilterTimeListBean> items) {
            if (mActivity == null) {
                throw new IllegalArgumentException("context is null !");
            }
            // Its selection is reported as two entries, day and hour.
            filterClassDateItemView = new FilterClassDateItemView(mActivity, items);
            allItemViews.put(tag, filterClassDateItemView);
            return this;
        }


        public Builder addTeacherLabels(String tag, List<TeacherLabelListBean.DataBean> items) {
            if (mActivity == null) {
                throw new IllegalArgumentException("context is null !");
            }
            filterTeacherLabelsView = new FilterTeacherLabelsView(mActivity, items);
            allItemViews.put(tag, filterTeacherLabelsView);
            return this;
        }

        private FilterPopupWind create() {
            // At least one addFilterItem entry is required; typed views do not count, so a panel
            // holding only time or label items throws here.
            if (filterItemViews.size() == 0) {
                throw new IllegalArgumentException("no filter item !");
            }

            setBackgroundAlpha(mActivity, 0.5f);

            final FilterPopupWind wind = new FilterPopupWind(this);

            View layout = LayoutInflater.from(mActivity).inflate(R.layout.filter_wind_layout, null);
            ViewGroup rootView = layout.findViewById(R.id.layout);
            LinearLayout contentLayout = layout.findViewById(R.id.contentLayout);
            UnicodeButtonView resetBtn = layout.findViewById(R.id.resetBtn);
            UnicodeButtonView enterBtn = layout.findViewById(R.id.enterBtn);
            int resetVisibility = showReset ? View.VISIBLE : View.GONE;
            resetBtn.setVisibility(resetVisibility);
            VdsAgent.onSetViewVisibility(resetBtn, resetVisibility);

            // Width is 80% of the screen width, e.g. 864 px on a 1080 px screen; height is the
            // usable height from getWindHeight.
            int screenWidth = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.8);
            int screenHeight = getWindHeight(mActivity);
            wind.popupWindow = new PopupWindow(screenWidth, screenHeight);
            wind.popupWindow.setContentView(layout);
            // A non-null background together with setFocusable(true) lets back presses and outside
            // touches close the window.
            wind.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            wind.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            wind.popupWindow.setFocusable(true);
            wind.popupWindow.setAnimationStyle(R.style.filterAnim);
            // The window is shown before the dismiss listener and the item views are attached; the
            // views are added to the live content layout below.
            wind.popupWindow.showAtLocation(parentView, Gravity.RIGHT, 0, 0);
            VdsAgent.showAtLocation(wind.popupWindow, parentView, Gravity.RIGHT, 0, 0);
            wind.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On every dismissal, each refreshable view gets reStore() before the dim is
                    // lifted.
                    Iterator<String> iterator = allItemViews.keySet().iterator();
                    while (iterator.hasNext()) {
                        String tag = iterator.next();
                        View view = allItemViews.get(tag);
                        if (view instanceof IRefreshDataCallback) {
                            ((IRefreshDataCallback) view).reStore();
                        }
                    }
                    setBackgroundAlpha(mActivity, 1f);
                }
            });


            Iterator<String> iterator = allItemViews.keySet().iterator();
            while (iterator.hasNext()) {
                String tag = iterator.next();
                contentLayout.addView(allItemViews.get(tag));
            }

            resetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    resetItem();
                }
            });
            // Confirm delivers the results to the listener first and then dismisses, which runs
            // the reStore pass above; reset leaves the panel open.
            enterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    enterFilter(wind.onFilterListener);
                    wind.popupWindow.dismiss();
                }
            });
            return wind;
        }

        /**
         * Tagged list filters report under their own tags, while the typed views use fixed keys,
         * so a tag named day, hour, classType, labelList or teacherLabelList would be overwritten
         * by the typed result. Without a listener the results are built and then discarded.
         */
        public void enterFilter(IOnFilterListener onFilterListener) {
            Map<String, Object> resultMap = new HashMap<>();
            for (String tag : filterItemViews.keySet()) {
                resultMap.put(tag, filterItemViews.get(tag).enterSelect());
            }

            if (filterClassDateItemView != null) {
                resultMap.put("day", filterClassDateItemView.getSelectDay());
                resultMap.put("hour", filterClassDateItemView.getSelectHour());
            }
            if (filterClassTypeItemView != null) {
                resultMap.put("classType", filterClassTypeItemView.getSelectItem());
            }
            if (filterLabelsItemView != null) {
                resultMap.put("labelList", filterLabelsItemView.enterSelect());
            }

            if (filterTeacherLabelsView != null) {
                resultMap.put("teacherLabelList", filterTeacherLabelsView.getSelectedList());
            }

            if (onFilterListener != null) {
                onFilterListener.filterResult(resultMap);
            }
        }

        /**
         * Only views that implement IRefreshDataCallback are reset; any others keep their state.
         */
        public void resetItem() {
            Iterator<String> iterator = allItemViews.keySet().iterator();
            while (iterator.hasNext()) {
                String tag = iterator.next();
                View view = allItemViews.get(tag);
                if (view instanceof IRefreshDataCallback) {
                    ((IRefreshDataCallback) view).onReSet();
                }
            }
        }

        /**
         * Builds and shows the window in one step; the confirm click reads wind.onFilterListener
         * at click time, so setOnFilterListener may be called on the result afterwards.
         */
        public FilterPopupWind show() {
            return create();
        }

        /**
         * Returns null for a null or empty tag; otherwise returns the view stored under that tag,
         * or null if there is none.
         */
        public View getViwe(String tag) {
            if (TextUtils.isEmpty(tag)) {
                return null;
            }
            return allItemViews.get(tag);
        }
    }

    public interface IOnFilterListener {
        void filterResult(Map<String, Object> resultMap);
    }

}
