/*
 * Fills each row of recommend_course_list_item_layout from a booked course. It loads a rounded
 * cover and a circular teacher photo, then shows the title, a reformatted start time, the
 * teacher's name, the subject, and the class type with its booking count. The courseware button's
 * click is wired by row position through the base adapter.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.curriculum.adapter.CourseListBaseAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 已约的课程的适配器
 */
public class BookingCourseAdapter extends CourseListBaseAdapter<ArrangeCourseInfoBean> {

    public BookingCourseAdapter(Context context, List<ArrangeCourseInfoBean> datas) {
        super(context, R.layout.recommend_course_list_item_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, ArrangeCourseInfoBean bean, int position) {
        UnicodeTextView titleTv = holder.getView(R.id.titleTv);
        ImageView courseCoverIv = holder.getView(R.id.courseCoverIv);
        UnicodeButtonView coursewareBtn = holder.getView(R.id.coursewareBtn);

        ImageView teacherIv = holder.getView(R.id.teacherIv);
        UnicodeTextView timeTv = holder.getView(R.id.timeTv);
        UnicodeTextView teacherNameTv = holder.getView(R.id.teacherNameTv);
        UnicodeTextView themeTv = holder.getView(R.id.themeTv);
        UnicodeTextView courseTypeTv = holder.getView(R.id.courseTypeTv);



        // The cover gets its corners rounded with the x16 radius. The teacher photo just below is
        // cropped to a circle instead.
        new ImageLoadBuilder(mContext)
                .load(bean.getCourseCover())
                .applyRoundedCorners((int) ResUtil.getDimen(mContext, R.dimen.x16), true, true, true, true)
                .into(courseCoverIv)
                .needCache(true)
                .build();

        new ImageLoadBuilder(mContext)
                .load(bean.getTeacherPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(teacherIv)
                .needCache(true)
                .build();

        titleTv.setText(bean.getCourseEName() + "");
        // The begin time is parsed with the pattern yyyy-MM-dd HH:mm and shown as MM-dd EEE HH:mm.
        // Using the English locale keeps the weekday abbreviation in English whatever the device
        // language is.
        timeTv.setText(TimeUtils.millis2String(
                TimeUtils.string2Millis(bean.getBeginTime(), "yyyy-MM-dd HH:mm")
                , new SimpleDateFormat("MM-dd EEE HH:mm", Locale.ENGLISH)));
        teacherNameTv.setText(bean.getTeacherEName() + "");
        themeTv.setText(bean.getCourseSubjectCName() + "");

        // The class type is followed by current and maximum bookings. For example, type Group with
        // 3 of 6 taken shows "Group(3/6)".
        courseTypeTv.setText(bean.getClassTypeName() + "("
                + bean.getCurrentBookNum() + "/" + bean.getMaxBookNum() + ")");

        //课件/回放/评估
        addViewClickListener(coursewareBtn, position);
    }
}
