/*
 * Fills each row of book_share_course_item_layout from a course package entry. It shows the title,
 * subject, optional introduction and a rounded cover. It then chooses a state icon from the
 * entry's complete, book and black flags. Every visibility change is made twice: once on the view
 * and once through VdsAgent.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.CoursePackageListBean;
import com.dorletro.curriculum.adapter.CourseListBaseAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

/**
 * 公开课包的课程列表的适配器
 */
public class BookSharedPackageCourseListAdapter extends CourseListBaseAdapter<CoursePackageListBean.DataBean> {

    public BookSharedPackageCourseListAdapter(Context context, List<CoursePackageListBean.DataBean> datas) {
        super(context, R.layout.book_share_course_item_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, CoursePackageListBean.DataBean bean, int position) {
        UnicodeTextView titleTv = holder.getView(R.id.titleTv);
        ImageView courseCoverIv = holder.getView(R.id.courseCoverIv);
        UnicodeTextView subjectNameTv = holder.getView(R.id.subjectNameTv);
        UnicodeTextView stateIv = holder.getView(R.id.stateIv);
        UnicodeTextView introductionTv = holder.getView(R.id.introductionTv);
        UnicodeButtonView coursewareBtn = holder.getView(R.id.coursewareBtn);
        View bgView = holder.getView(R.id.bgView);

        titleTv.setText(bean.getCourseEName() + "");
        subjectNameTv.setText(bean.getCourseSubjectCName() + "");
        // Gravity is set on every bind, so each row ends up centred the same way.
        subjectNameTv.setGravity(Gravity.CENTER);
        // Both branches set visibility because a reused row may still carry the previous entry's
        // state. The text is set afterwards in either case.
        if (TextUtils.isEmpty(bean.getCourseIntroduction())) {
            introductionTv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(introductionTv, View.GONE);
        } else {
            introductionTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(introductionTv, View.VISIBLE);
        }
        introductionTv.setText(bean.getCourseIntroduction() + "");

        new ImageLoadBuilder(mContext)
                .load(bean.getCourseCover())
                .into(courseCoverIv)
                .applyRoundedCorners((int) ResUtil.getDimen(mContext, R.dimen.x16), true, true, true, true)
                .needCache(true)
                .build();

        //课件/回放/评估
        bindCourseCoverView(coursewareBtn, R.id.coursewareBtn, bean);
        //显示状态
        stateIv.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(stateIv, View.VISIBLE);
        // stateIv always stays visible. When the icon is empty, only bgView is hidden, and the
        // label shows blank text.
        String iconStr = getStateIcon(bean);
        int bgVisibility = TextUtils.isEmpty(iconStr) ? View.GONE : View.VISIBLE;
        bgView.setVisibility(bgVisibility);
        VdsAgent.onSetViewVisibility(bgView, bgVisibility);
        stateIv.setText(iconStr);
    }

    /**
     * Picks the icon in this order. Complete and not booked gives the circular icon. Otherwise
     * black gives the prohibit icon. Otherwise complete or booked gives "". With no flag set, the
     * lock icon is used. For example, complete=true, book=true, black=false returns "", so bgView
     * is GONE.
     */
    private String getStateIcon(CoursePackageListBean.DataBean bean) {
        if (bean.isComplete() && !bean.isBook()) {//约课完成
            return ResUtil.getString(mContext, R.string.circular_ho_icon);
        } else if (bean.isBlack() || bean.isComplete() || bean.isBook()) {
            if (bean.isBlack()) {//包禁用了
                return ResUtil.getString(mContext, R.string.prohibit_icon);
            } else {
                return "";
            }
        } else {//未约课
            return ResUtil.getString(mContext, R.string.lock_icon);
        }
    }
}
