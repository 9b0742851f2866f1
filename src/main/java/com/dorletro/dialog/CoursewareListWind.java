/*
 * Shows a bottom popup that lists coursewares by name; tapping one opens WebViewDialogActivity
 * with the courseware's URL-decoded preview address. setCoursewareList inflates one row per bean
 * right away and stores the bean in the row's tag. create() then attaches the click handlers, adds
 * the rows to the scrolling layout, sizes the popup by row count and shows it. setCoursewareList
 * must therefore run before show(), or the popup is empty.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.CoursewaresBean;
import com.dorletro.common.WebViewDialogActivity;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class CoursewareListWind {
    /**
     * Assigned only in Builder.create(); dismiss() does nothing before that.
     */
    private PopupWindow popupWindow;
    private Builder builder;

    public CoursewareListWind(Builder builder) {
        this.builder = builder;
    }


    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    public static class Builder {
        private Activity mActivity;
        private View parentView;
        /**
         * Rows are inflated by setCoursewareList and consumed by create(), which attaches them to
         * the popup layout.
         */
        private List<View> viewList = new ArrayList<>();

        public Builder(Activity activity) {
            this.mActivity = activity;
        }

        public Builder setParentView(View parentView) {
            this.parentView = parentView;
            return this;
        }

        /**
         * Throws IllegalArgumentException when the Builder has no activity. A null list leaves the
         * rows unchanged, and repeated calls append more rows.
         */
        public Builder setCoursewareList(List<CoursewaresBean> coursewaresBeans) {
            if (mActivity == null) {
                throw new IllegalArgumentException("context is null !");
            }
            if (coursewaresBeans == null) {
                return this;
            }
            for (CoursewaresBean coursewaresBean : coursewaresBeans) {
                View view = getItemView(mActivity, coursewaresBean);
                viewList.add(view);
            }
            return this;
        }

        /**
         * The name comes from the first value that is neither empty nor the text "null", checked
         * in the order CName, EName, FileName.
         */
        private View getItemView(Context mActivity, CoursewaresBean coursewaresBean) {
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.select_list_item_wind_layout, null);
            UnicodeTextView nameTv = inflate.findViewById(R.id.nameTv);
            String name = "";
            if (!TextUtils.isEmpty(coursewaresBean.getCName()) && !"null".equals(coursewaresBean.getCName())) {
                name += coursewaresBean.getCName();
            } else if (!TextUtils.isEmpty(coursewaresBean.getEName()) && !"null".equals(coursewaresBean.getEName())) {
                name += coursewaresBean.getEName();
            } else if (!TextUtils.isEmpty(coursewaresBean.getFileName()) && !"null".equals(coursewaresBean.getFileName())) {
                name += coursewaresBean.getFileName();
            }
            // The extension is appended whenever it is non-empty, even when no name was chosen.
            // For example, EName "Unit 1" with ext ".pdf" gives "Unit 1.pdf", and with no names
            // the row shows only ".pdf".
            if (!TextUtils.isEmpty(coursewaresBean.getFileExt())) {
                name += coursewaresBean.getFileExt();
            }
            nameTv.setText(name);
            // The click listener reads this tag to find which courseware the row stands for.
            inflate.setTag(coursewaresBean);

            return inflate;
        }

        /**
         * 创建
         */
        private CoursewareListWind create() {
            // Dims the activity; the OnDismissListener restores it to full alpha.
            setBackgroundAlpha(mActivity, 0.5f);
            CoursewareListWind wind = new CoursewareListWind(this);
            View windLayout = LayoutInflater.from(mActivity).inflate(R.layout.select_list_wind_layout, null);
            UnicodeTextView closeTv = windLayout.findViewById(R.id.closeTv);
            UnicodeTextView titleTv = windLayout.findViewById(R.id.titleTv);
            ScrollView scrollView = windLayout.findViewById(R.id.scrollView);
            LinearLayout contentLayout = windLayout.findViewById(R.id.contentLayout);

            titleTv.setText("请选择查看的课件");

            for (View view : viewList) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Skips the tap if there is no activity to launch from.
                        if (mActivity == null) {
                            return;
                        }
                        CoursewaresBean coursewaresBean = (CoursewaresBean) v.getTag();
                        Intent intent = new Intent(mActivity, WebViewDialogActivity.class);
                        try {
                            // Concatenating "" turns a null preview URL into the string "null"
                            // before it is decoded. Decoding turns %xx escapes back into
                            // characters.
                            String previewUrl = coursewaresBean.getPreviewUrl()+"";
                            intent.putExtra("url", URLDecoder.decode(previewUrl, "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        mActivity.startActivity(intent);
                        // The web view slides in from the bottom.
                        mActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                });
                contentLayout.addView(view);
            }

            //窗口弹出大小
            int winWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
            // The popup is full screen width, and its height is capped at 90% of the screen
            // height; for example, 2000 px gives a cap of 1800 px.
            int maxheight = (int) (mActivity.getResources().getDisplayMetrics().heightPixels * 0.9);
            // The height is a y120 base plus one y125 unit per row. When a long list passes the
            // cap, the rows sit inside the layout's ScrollView.
            int winHeight = (int) ResUtil.getDimen(mActivity, R.dimen.y120) + (int) (viewList.size() * ResUtil.getDimen(mActivity, R.dimen.y125));
            if (winHeight > maxheight) {
                winHeight = maxheight;
            }
            wind.popupWindow = new PopupWindow(winWidth, winHeight);
            wind.popupWindow.setContentView(windLayout);
            wind.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            wind.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            wind.popupWindow.setFocusable(true);
            wind.popupWindow.setAnimationStyle(R.style.bottomAnim);
            // Anchored to the bottom of the parent view's window.
            wind.popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            VdsAgent.showAtLocation(wind.popupWindow,parentView, Gravity.BOTTOM, 0, 0);
            wind.popupWindow.setOnDismissListener(() -> {
                setBackgroundAlpha(mActivity, 1f);
            });

            // The close button only dismisses the popup, which restores the alpha through the
            // listener above.
            closeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    wind.popupWindow.dismiss();
                }
            });
            return wind;
        }


        /**
         * Builds and shows the popup in one step; each call creates a new one.
         */
        public CoursewareListWind show() {
            return create();
        }
    }

    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
