/*
 * Shows a full-width bottom popup that lists course entries and hands the tapped entry's bean to
 * an IOnSelectListener. setCourseTypeList inflates one row per bean in advance and tags the row
 * with its bean. show() dims the activity, adds the rows, sizes the popup to fit, and anchors it
 * to the parent view, so setParentView must come before show(). A selection does not close the
 * popup; the caller calls dismiss(), and the dismiss listener restores full brightness.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.BookingCourseTypeBean;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class SelectCourseWind {
    private PopupWindow popupWindow;
    private Builder builder;
    private IOnSelectListener onSelectListener;

    public SelectCourseWind(Builder builder) {
        this.builder=builder;
    }

    public void dismiss(){
        if (popupWindow!=null){
            popupWindow.dismiss();
        }
    }

    //添加黑色半透明背景 设置背景颜色变暗
    public static void setBackgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    public void addOnSelectListener(IOnSelectListener onSelectListener){
        this.onSelectListener=onSelectListener;
    }

    public interface IOnSelectListener{
        void onSelect(BookingCourseTypeBean.DataBean.ClassTypeInfoListBean bean);
    }

    public static class Builder{

        private Activity mActivity;
        private View parentView;
        /**
         * Row views built by setCourseTypeList. Repeated calls append to this list, and the same
         * views are reused if show() is called more than once.
         */
        private List<View> viewList=new ArrayList<>();

        public Builder(Activity context) {
            this.mActivity =context;
        }

        public Builder setParentView(View parentView) {
            this.parentView = parentView;
            return this;
        }

        /**
         * Needs the activity from the constructor to inflate rows. A null list adds no rows but
         * still returns the Builder for chaining.
         */
        public Builder setCourseTypeList(List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> courseTypeList){
            if (mActivity ==null){
                throw new IllegalArgumentException("context is null !");
            }
            if (courseTypeList==null){
                return this;
            }

            for (BookingCourseTypeBean.DataBean.ClassTypeInfoListBean bean:courseTypeList){
                View view=getItemView(mActivity,bean);
                viewList.add(view);
            }

            return this;
        }

        /**
         * Labels the row as "productTypeName-" plus the first specific name that applies: package
         * name if packageId > 0, otherwise course type name if courseTypeId > 0, otherwise class
         * type name. For example, packageId 5 gives "productTypeName-packageName".
         */
        private View getItemView(Context context, BookingCourseTypeBean.DataBean.ClassTypeInfoListBean bean){
            View view= LayoutInflater.from(context).inflate(R.layout.select_list_item_wind_layout,null);
            UnicodeTextView nameTv=view.findViewById(R.id.nameTv);
            StringBuilder builder=new StringBuilder();
            String prefix=bean.getProductTypeName()+"-";
            if (bean.getPackageId()>0){
                nameTv.setText(builder.append(prefix).append(bean.getPackageName()).toString());
            }else if (bean.getCourseTypeId()>0){
                nameTv.setText(builder.append(prefix).append(bean.getCourseTypeName()).toString());
            }else {
                nameTv.setText(builder.append(prefix).append(bean.getClassTypeName()).toString());
            }
            // The click handler in create reads the bean back from this tag, so the tag must stay
            // the bean.
            view.setTag(bean);
            return view;
        }

        public SelectCourseWind show(){
            return create();
        }

        private SelectCourseWind create(){
            setBackgroundAlpha(mActivity, 0.5f);
            SelectCourseWind selectCourseWind=new SelectCourseWind(this);
            View view=LayoutInflater.from(mActivity).inflate(R.layout.select_list_wind_layout,null);
            UnicodeTextView closeTv=view.findViewById(R.id.closeTv);
            ScrollView scrollView=view.findViewById(R.id.scrollView);
            LinearLayout contentLayout=view.findViewById(R.id.contentLayout);
            for(View itemView:viewList){
                itemView.setOnClickListener(v->{
                    if (selectCourseWind.onSelectListener!=null){
                        selectCourseWind.onSelectListener.onSelect((BookingCourseTypeBean.DataBean.ClassTypeInfoListBean)v.getTag());
                    }
                });
                // A row still attached to an earlier popup's layout must be detached first,
                // because addView throws for a view that already has a parent.
                if (itemView.getParent() instanceof ViewGroup){
                    ((ViewGroup)itemView.getParent()).removeView(itemView);
                }
                contentLayout.addView(itemView);
            }

            int width= mActivity.getResources().getDisplayMetrics().widthPixels;
            int height=(int)(mActivity.getResources().getDisplayMetrics().heightPixels*0.9);
            // Height is a fixed header part (y120) plus one y125 step per row. If those dimensions
            // resolved to 120 px and 125 px, three rows would give 495 px.
            int realHeight= (int) ResUtil.getDimen(mActivity,R.dimen.y120)+(int) (viewList.size()*ResUtil.getDimen(mActivity,R.dimen.y125));
            // Caps the height at 90% of the screen height; the ScrollView in the layout handles
            // overflow.
            realHeight=realHeight<=height?realHeight:height;

            selectCourseWind.popupWindow=new PopupWindow(width,realHeight);
            selectCourseWind.popupWindow.setContentView(view);
            // A non-null background together with focusable lets the popup close on outside taps
            // and the back key.
            selectCourseWind.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            selectCourseWind.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            selectCourseWind.popupWindow.setFocusable(true);
            selectCourseWind.popupWindow.setAnimationStyle(R.style.bottomAnim);
            selectCourseWind.popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            VdsAgent.showAtLocation(selectCourseWind.popupWindow, parentView, Gravity.BOTTOM, 0, 0);
            selectCourseWind.popupWindow.setOnDismissListener(() -> {
                setBackgroundAlpha(mActivity, 1f);
            });

            closeTv.setOnClickListener(v->{
                selectCourseWind.popupWindow.dismiss();
            });

            return selectCourseWind;
        }

    }
}
