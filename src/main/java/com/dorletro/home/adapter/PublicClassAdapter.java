/*
 * Binds a public-class row: a circular teacher photo, the course and teacher English names, and a
 * start time reformatted from the raw begin time. It also sets a ready-made date string and the
 * course introduction taken straight from the bean.
 */
package com.dorletro.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.PublicClassListBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PublicClassAdapter extends CommonAdapter<PublicClassListBean.DataBean.ListBean> {

    public PublicClassAdapter(Context context, List<PublicClassListBean.DataBean.ListBean> list) {
        super(context, R.layout.public_class_item_layout, list);
    }

    @Override
    public void convert(ViewHolder holder, PublicClassListBean.DataBean.ListBean listBean, int position) {
        // These two are read as plain TextView, while the remaining text fields use
        // UnicodeTextView.
        TextView tvDate=holder.getView(R.id.tv_date);
        TextView tvDec=holder.getView(R.id.tv_dec);
        UnicodeTextView timeTv = holder.getView(R.id.timeTv);
        UnicodeTextView teacherNameTv = holder.getView(R.id.teacherNameTv);
        UnicodeTextView courseNameTv= holder.getView(R.id.courseNameTv);
        ImageView teacherIv= holder.getView(R.id.teacherIv);


        //老师
        new ImageLoadBuilder(mContext)
                .load(listBean.getTeacherPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(teacherIv)
                .needCache(true)
                .build();
        ////课程，老师
        courseNameTv.setText(""+listBean.getCourseEName());
        // The "" prefix makes a null name display as "null" rather than passing null to setText.
        teacherNameTv.setText(""+listBean.getTeacherEName());

        // TimeUtils parses the begin time to milliseconds, and the pattern renders it as two-digit
        // month-day, an abbreviated weekday and 24-hour time. Locale.ENGLISH keeps the weekday in
        // English whatever the device language.
        timeTv.setText(TimeUtils.millis2String(TimeUtils.string2Millis(listBean.getBeginTime()), new SimpleDateFormat("MM-dd EEE HH:mm", Locale.ENGLISH)));

        // Shown exactly as the bean supplies it, unlike timeTv, which is derived by parsing.
        tvDate.setText(listBean.getBeginTimeStr());
        tvDec.setText(listBean.getCourseIntroduction());

    }
}
