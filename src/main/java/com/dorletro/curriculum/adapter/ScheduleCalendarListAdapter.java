/*
 * Renders one course entry inside a calendar day cell: the start time in HH:mm with the class type
 * name on the next line. Its background and text colors depend on the course status. Statuses 16,
 * 1 and 2 share a blue waiting style. 32 and 64 use the theme color. 128, 512 and 1024 use a grey
 * finished style.
 */
package com.dorletro.curriculum.adapter;

import android.content.Context;

import com.dorletro.R;
import com.dorletro.bean.ScheduleCalendarBean;
import com.dorletro.constant.Config;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ScheduleCalendarListAdapter extends CommonAdapter<ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean> {
    public ScheduleCalendarListAdapter(Context context, List<ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean> mDatas) {
        super(context, R.layout.item_schedule_calendar_list, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean course, int position) {
        if (course == null) {
            return;
        }
        // The begin time string is parsed to milliseconds only to reformat it as hours and
        // minutes.
        long starTime = TimeUtils.string2Millis(course.getBeginTime());

        // For example, the cell text is the start time such as 18:30, then a newline, then the
        // class type name.
        holder.setText(R.id.tv_class, TimeUtils.millis2String(starTime, new SimpleDateFormat("HH:mm", Locale.ENGLISH)) + "\n" + course.getClassTypeName());
        // Statuses are compared as exact values. Any value without a case leaves the colors the
        // recycled view already had.
        switch (course.getArrangeCourseStatusType()) {
            case 16:
            case 1://匹配中
            case 2:
                holder.setBackgroundColor(R.id.tv_class,mContext.getResources().getColor(R.color.bg_wait_get_class));
                holder.setTextColor(R.id.tv_class,mContext.getResources().getColor(R.color.blue));
                break;
            case 32:
            case 64:
                holder.setBackgroundColor(R.id.tv_class,mContext.getResources().getColor(R.color.bg_wait_class));
                holder.setTextColor(R.id.tv_class, mContext.getResources().getColor(Config.themeColorResId));
                break;
            case 128://已结束
            case 512:
            case 1024:
                holder.setBackgroundColor(R.id.tv_class,mContext.getResources().getColor(R.color.bg_class_finished));
                holder.setTextColor(R.id.tv_class,mContext.getResources().getColor(R.color.gr_999));
                break;
        }
    }
}
