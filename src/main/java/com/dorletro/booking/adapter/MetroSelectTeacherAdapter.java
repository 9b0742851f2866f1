/*
 * Binds scheduled course beans to rows describing the teacher: a circular avatar, a title built
 * from the type name and the EName value, a star score, a level name, the booked count against
 * capacity, and the class start time.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MetroSelectTeacherAdapter extends CommonAdapter<ArrangeCourseInfoBean> {

    public MetroSelectTeacherAdapter(Context context, List<ArrangeCourseInfoBean> datas) {
        super(context, R.layout.metro_select_teacher_list_item_wind_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, ArrangeCourseInfoBean data, int position) {
        ImageView headIv = holder.getView(R.id.headIv);
        UnicodeTextView nameTv = holder.getView(R.id.nameTv);
        EvaluationStarView starView = holder.getView(R.id.starView);
        UnicodeTextView levelTypeNameTv = holder.getView(R.id.levelTypeNameTv);
        UnicodeTextView bookNumTv = holder.getView(R.id.bookNumTv);
        UnicodeTextView timeTv = holder.getView(R.id.timeTv);
        new ImageLoadBuilder(mContext)
                .load(data.getTeacherPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(headIv)
                .build();
        // Type name and EName are joined by a hyphen, so type Foreign with EName Amy shows
        // Foreign-Amy.
        nameTv.setText(data.getTeacherTypeName() + "-" + data.getTeacherEName());
        starView.setScore(data.getTeacherAverageScore());
        levelTypeNameTv.setText(data.getTeacherLevelTypeName() + "");
        // Shows a localised label, a full-width colon, then current over maximum bookings; 3
        // booked out of 6 shows label：3/6.
        bookNumTv.setText(ResUtil.getString(mContext, R.string.book_student_num) + "：" + data.getCurrentBookNum() + "/" + data.getMaxBookNum());
        // The begin time string is parsed to millis by TimeUtils and reformatted with an English
        // locale, so the weekday always shows as Mon, Tue and so on, whatever the device language.
        String timeStr = TimeUtils.millis2String(TimeUtils.string2Millis(data.getBeginTime()), new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH));
        timeTv.setText(ResUtil.getString(mContext, R.string.class_time) + "：" + timeStr);
    }
}
