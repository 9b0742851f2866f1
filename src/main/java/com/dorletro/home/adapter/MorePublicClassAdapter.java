/*
 * Fills one row of the public-class list by loading a rounded cover and a circular teacher photo,
 * then setting the course, teacher and tag texts. It picks which action button is visible from the
 * booking and video flags, and shows the start time as month-day, English weekday abbreviation and
 * 24-hour time. Booking-button taps go through the base adapter's addViewClickListener, tagged
 * with the row position.
 */
package com.dorletro.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.PublicClassListBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MorePublicClassAdapter extends CommonAdapter<PublicClassListBean.DataBean.ListBean> {

    public MorePublicClassAdapter(Context context, List<PublicClassListBean.DataBean.ListBean> list) {
        super(context, R.layout.more_public_class_list_item_layout, list);
    }

    @Override
    public void convert(ViewHolder holder, PublicClassListBean.DataBean.ListBean listBean, int position) {
        ImageView courseCoverIv = holder.getView(R.id.courseCoverIv);
        UnicodeTextView timeTv = holder.getView(R.id.timeTv);
        UnicodeTextView teacherNameTv = holder.getView(R.id.teacherNameTv);
        UnicodeTextView titleTv = holder.getView(R.id.titleTv);
        UnicodeTextView subjectNameTv = holder.getView(R.id.subjectNameTv);
        ImageView teacherIv = holder.getView(R.id.teacherIv);
        UnicodeTextView recentTagView = holder.getView(R.id.recentTagView);
        UnicodeTextView classTypeTv = holder.getView(R.id.classTypeTv);
        UnicodeTextView enterBtn = holder.getView(R.id.enterBtn);
        UnicodeButtonView bookingBtn = holder.getView(R.id.bookingBtn);
        // The dimension resource is returned in pixels as a float, and the cast truncates it. The
        // same radius is applied to all four corners of the cover.
        int radius = (int) mContext.getResources().getDimension(R.dimen.x16);
        //封面
        new ImageLoadBuilder(mContext)
                .load(listBean.getCourseCover())
                .applyRoundedCorners(radius,true,true,true,true)
                .into(courseCoverIv)
                .needCache(true)
                .build();
        //老师
        new ImageLoadBuilder(mContext)
                .load(listBean.getTeacherPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(teacherIv)
                .needCache(true)
                .build();
        //课程，老师
        subjectNameTv.setText(listBean.getCourseSubjectCName());
        // Concatenating with "" turns a null value into the text "null" instead of passing null to
        // setText. It also turns non-String values into text.
        titleTv.setText("" + listBean.getCourseEName());
        teacherNameTv.setText("" + listBean.getTeacherEName());
        //标签
        recentTagView.setText("" + listBean.getPlineTypeName());
        classTypeTv.setText("" + listBean.getClassTypeName());
        //预约
        if (listBean.isBook()) {
            bookingBtn.setVisibility(View.VISIBLE);
            enterBtn.setVisibility(View.GONE);
        } else if (listBean.isVideo()) {
            enterBtn.setVisibility(View.VISIBLE);
            bookingBtn.setVisibility(View.GONE);
        } else {
            enterBtn.setVisibility(View.GONE);
            bookingBtn.setVisibility(View.GONE);
        }
        // The listener is attached even when the booking button is hidden. No listener is attached
        // to enterBtn in this method.
        addViewClickListener(bookingBtn, position);
        //时间
        timeTv.setText(TimeUtils.millis2String(TimeUtils.string2Millis(listBean.getBeginTime()), new SimpleDateFormat("MM-dd EEE HH:mm", Locale.ENGLISH)));
    }
}
