/*
 * Draws one day cell of an attendance calendar. It shows the day number, greyed for days outside
 * the current month, and a background that joins punched days in a row into one band. The band
 * shape comes from three flags on each AttendanceDateBean. Today is marked by comparing the bean's
 * date string with the time from the shared CenterClock.
 */
package com.dorletro.home.adapter;

import android.content.Context;
import android.view.View;

import com.dorletro.R;
import com.dorletro.bean.AttendanceDateBean;
import com.dorletro.common.CenterClock;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

/**
 * 日历
 */
public class CalendarAdapter extends CommonAdapter<AttendanceDateBean> {

    public CalendarAdapter(Context context, List<AttendanceDateBean> datas) {
        super(context, R.layout.attendance_calendar_item_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, AttendanceDateBean attendanceDateBean, int position) {
        UnicodeTextView dayTv = holder.getView(R.id.dayTv);
        View dayBgView = holder.getView(R.id.dayBgView);
        View leftBgView = holder.getView(R.id.leftBgView);
        View rightBgView = holder.getView(R.id.rightBgView);
        dayTv.setText("" + attendanceDateBean.getDayIndex());
        if (attendanceDateBean.isCurrentMonth()) {
            dayTv.setTextColor(mContext.getResources().getColor(R.color.gr_333));
        } else {
            dayTv.setTextColor(mContext.getResources().getColor(R.color.gr_999));
        }
        // A punched day has four cases. With both neighbours punched, both side strips show with a
        // flat fill. With only the left neighbour punched, the left strip shows with the drawable
        // named ..._right_bg. With only the right neighbour, the right strip shows with
        // ..._left_bg. With neither, the round drawable is used.
        if (attendanceDateBean.isHasPunch()) {//之前有打卡
            if (attendanceDateBean.isHasLeft()) {//选中行左边有打卡过
                if (attendanceDateBean.isHasRight()) {//选中行右边有打卡过
                    leftBgView.setVisibility(View.VISIBLE);
                    rightBgView.setVisibility(View.VISIBLE);
                    dayBgView.setBackgroundColor(mContext.getResources().getColor(R.color.attendance_item_bg));
                } else {
                    leftBgView.setVisibility(View.VISIBLE);
                    rightBgView.setVisibility(View.GONE);
                    dayBgView.setBackgroundResource(R.drawable.attendance_calendar_item_right_bg);
                }
            } else {
                if (attendanceDateBean.isHasRight()) {//选中行右边有打卡过
                    leftBgView.setVisibility(View.GONE);
                    rightBgView.setVisibility(View.VISIBLE);
                    dayBgView.setBackgroundResource(R.drawable.attendance_calendar_item_left_bg);
                } else {
                    leftBgView.setVisibility(View.GONE);
                    rightBgView.setVisibility(View.GONE);
                    dayBgView.setBackgroundResource(R.drawable.attendance_calendar_item_round_bg);
                }
            }
        } else {
            // Every branch sets both strips and the background, because a recycled holder keeps
            // whatever the previous day set.
            leftBgView.setVisibility(View.GONE);
            rightBgView.setVisibility(View.GONE);
            dayBgView.setBackground(null);
        }
        long currTime = CenterClock.getInstance().getCurrTime();
        // Today matches only if getDate holds exactly the current day as yyyy-MM-dd followed by "
        // 00:00:00"; any other format or time of day never matches.
        String todayStartStr = TimeUtils.millis2String(currTime, "yyyy-MM-dd") + " 00:00:00";
        // Days from an adjacent month are excluded even if their date string equals today's.
        if (attendanceDateBean.isCurrentMonth() && todayStartStr.equals(attendanceDateBean.getDate())) {
            dayTv.setBackgroundResource(R.drawable.attendance_calendar_item_today_bg);
        } else {
            dayTv.setBackground(null);
        }
    }
}
