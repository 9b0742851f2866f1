/*
 * Shows a right-side popup where the user picks course types in a three-column grid and then
 * returns the ids of the checked types. The Builder collects the activity, anchor view and type
 * list. Its show() calls create(), which builds the popup, shows it at once, dims the activity,
 * and wires the grid taps and the confirm button. The check flag on each bean in the Builder's
 * list holds the selection. That list is shared by the adapter, the tap handler, the button-state
 * refresh and the confirm handler. The confirm button stays disabled until at least three types
 * are checked.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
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
import com.dorletro.bean.CourseTypeBean;
import com.dorletro.personal.adapter.CourseTypeLitAdapter;
import com.dorletro.utils.Util;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.BarUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class CourseTypeSelectWind {
    /**
     * Assigned only inside Builder.create(); until then show() and dismiss() do nothing.
     */
    private PopupWindow popupWindow;
    private Builder builder;
    /**
     * Read when confirm is tapped, not when the popup is built, so setting it on the wind returned
     * by Builder.show() still receives the result.
     */
    private IOnSelectResultListener selectResultListener;

    public CourseTypeSelectWind(Builder builder) {
        this.builder = builder;
    }

    /**
     * Re-shows a popup that create() has already built, dimming the activity again and recomputing
     * the height from getWindHeight on each call instead of reusing the height from create().
     */
    public void show() {
        if (popupWindow != null && builder != null) {
            setBackgroundAlpha(builder.mActivity, 0.5f);
            popupWindow.setHeight(getWindHeight(builder.mActivity));
            popupWindow.showAtLocation(builder.parentView, Gravity.RIGHT, 0, 0);
            // Reports the same show call to the VdsAgent tracking SDK; the popup itself is shown
            // by the line above.
            VdsAgent.showAtLocation(popupWindow,builder.parentView, Gravity.RIGHT, 0, 0);
        }
    }
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    public static class Builder {
        private Activity mActivity;
        /**
         * This list is passed to the adapter, so the grid, getSelectNum and the confirm handler
         * all read the same beans and check flags.
         */
        private List<CourseTypeBean.DataBean.CourseTypesBean> list = new ArrayList<>();
        private View parentView;

        public Builder(Activity activity) {
            this.mActivity = activity;
        }

        public Builder setParentView(View parentView) {
            this.parentView = parentView;
            return this;
        }

        /**
         * Appends the beans and seeds each check flag from isShow, so types flagged as shown start
         * out selected. A null list is ignored, and calling this again with the same beans appends
         * them a second time.
         */
        public Builder addCourseTypeData(List<CourseTypeBean.DataBean.CourseTypesBean> typeList) {
            if (typeList != null) {
                list.addAll(typeList);
                for (CourseTypeBean.DataBean.CourseTypesBean i : typeList) {
                    i.setCheck(i.isShow());
                }
            }
            return this;
        }

        /**
         * 创建
         */
        private CourseTypeSelectWind create() {
            // Dims the activity to half alpha; the OnDismissListener set below restores it to 1.
            setBackgroundAlpha(mActivity, 0.5f);
            CourseTypeSelectWind wind = new CourseTypeSelectWind(this);

            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.course_type_select_wind_layout, null);
            UnicodeButtonView enterBtn = contentView.findViewById(R.id.enterBtn);
            UnicodeTextView tipsTv = contentView.findViewById(R.id.tipsTv);

            RecyclerView typeRv = contentView.findViewById(R.id.typeRv);
            // Three columns, so the grid has one row for every three types.
            typeRv.setLayoutManager(new GridLayoutManager(mActivity, 3));
            CourseTypeLitAdapter courseTypeLitAdapter = new CourseTypeLitAdapter(mActivity, list);
            typeRv.setAdapter(courseTypeLitAdapter);
            courseTypeLitAdapter.setOnItemClickListener(new OnItemClickListener<CourseTypeBean.DataBean.CourseTypesBean>() {
                @Override
                public void onItemClick(ViewGroup parent, View view, CourseTypeBean.DataBean.CourseTypesBean t, int position) {
                    // Guards against a tap position that is past the end of the list.
                    if (list.size() > position) {
                        CourseTypeBean.DataBean.CourseTypesBean bean = list.get(position);
                        // A checked item is unchecked only while more than three are checked. With
                        // 4 checked, tapping one leaves 3; with 3 or fewer checked, tapping a
                        // checked item does nothing. An unchecked item is always checked on tap.
                        if (bean.isCheck() && getSelectNum() <= 3) {
                            // 选中项不足时不允许取消
                        } else {
                            bean.setCheck(!bean.isCheck());
                        }
                        courseTypeLitAdapter.notifyDataSetChanged();
                    }
                    // Runs even when the position guard skipped the toggle, so the label and
                    // button state always match the current flags.
                    notifyBtnState(enterBtn, tipsTv);
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, CourseTypeBean.DataBean.CourseTypesBean t, int position) {
                    return false;
                }
            });
            // Sets the initial label and button state from the flags seeded in addCourseTypeData,
            // before the first tap.
            notifyBtnState(enterBtn, tipsTv);

            // The popup takes 80% of the screen width, for example 1080 px gives 864 px.
            int winWidth = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.8);
            int winHigh = getWindHeight(mActivity);
            wind.popupWindow = new PopupWindow(winWidth, winHigh);
            wind.popupWindow.setContentView(contentView);
            // A non-null background lets the focusable PopupWindow handle outside touches and the
            // back key for dismissal.
            wind.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            wind.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            wind.popupWindow.setFocusable(true);
            wind.popupWindow.setAnimationStyle(R.style.filterAnim);
            // The popup is displayed as soon as it is built, so Builder.show() both creates and
            // shows it.
            wind.popupWindow.showAtLocation(parentView, Gravity.RIGHT, 0, 0);
            VdsAgent.showAtLocation(wind.popupWindow,parentView, Gravity.RIGHT, 0, 0);
            wind.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(mActivity, 1f);
                }
            });

            enterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Collects the ids of the checked beans in list order, for example [4, 7, 9].
                    List<Integer> typeList = new ArrayList<>();
                    for (CourseTypeBean.DataBean.CourseTypesBean i : list) {
                        if (i.isCheck()) {
                            typeList.add(i.getId());
                        }
                    }
                    if (wind.selectResultListener != null) {
                        wind.selectResultListener.onResult(typeList);
                    }
                    // Dismissing fires the OnDismissListener, which restores full window alpha.
                    wind.popupWindow.dismiss();
                }
            });
            return wind;
        }

        /**
         * Sets the label to the ok text plus "(selected/total)", for example "（2/10）". With fewer
         * than three selected, it shows the tip and disables confirm; with three or more, it hides
         * the tip and enables confirm.
         */
        private void notifyBtnState(UnicodeButtonView enterBtn, View tipsTv) {
            enterBtn.setText(ResUtil.getString(mActivity, R.string.ok) + "（" + getSelectNum() + "/" + list.size() + "）");
            if (getSelectNum() < 3) {
                tipsTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tipsTv, View.VISIBLE);
                enterBtn.setEnabled(false);
            } else {
                tipsTv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tipsTv, View.GONE);
                enterBtn.setEnabled(true);
            }
        }

        /**
         * Counts the checked beans; an empty list gives 0.
         */
        private int getSelectNum() {
            int num = 0;
            if (list.size() == 0) {
                return num;
            }
            for (CourseTypeBean.DataBean.CourseTypesBean i : list) {
                if (i.isCheck()) {
                    num++;
                }
            }
            return num;
        }

        /**
         * Each call builds and shows a new popup from the Builder's current list.
         */
        public CourseTypeSelectWind show() {
            return create();
        }
    }


    /**
     * Sets the alpha of the whole activity window: 0.5f dims it behind a popup and 1f restores it.
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }


    /**
     * 获取实际窗体高度
     */
    public static int getWindHeight(Activity mActivity) {
        // Falls back to the display-metrics height below API 17.
        int windowHigh = mActivity.getResources().getDisplayMetrics().heightPixels;
        Point point = new Point();
        // From API 17 on, the height is the real display height minus the status bar and, when
        // shown, the navigation bar. For example, 2340 − 80 − 130 = 2130.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mActivity.getWindowManager().getDefaultDisplay().getRealSize(point);
            int screenHeight = point.y;
            int hasNavHeight = 0;
            if (Util.isNavigationBarShown(mActivity)) {
                hasNavHeight = Util.getNavigationBarHeight(mActivity);
            }
            windowHigh = screenHeight - BarUtils.getStatusBarHeight() - hasNavHeight;
        }
        return windowHigh;
    }

    /**
     * Call this on the wind returned by Builder.show(); it can be set after the popup is already
     * visible.
     */
    public void setSelectResultListener(IOnSelectResultListener selectResultListener) {
        this.selectResultListener = selectResultListener;
    }

    /**
     * Receives the ids of the checked course types when the enabled confirm button is tapped.
     */
    public interface IOnSelectResultListener {
        void onResult(List<Integer> typeList);
    }
}
