/*
 * Fills each row of booking_course_type_item_layout from a class-type entry. It shows the class
 * size, a combined product name, the end date, the remaining lessons and a booking button. The
 * button starts in the theme style and turns grey when a limited type has every lesson used or
 * when the entry is not yet in effect; the not-in-effect case also relabels the button as frozen.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.BookingCourseTypeBean;
import com.dorletro.constant.Config;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

/**
 * booking-课程类型
 */
public class BookingCourseTypeAdapter extends CommonAdapter<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> {

    public BookingCourseTypeAdapter(Context context, List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> lists) {
        super(context, R.layout.booking_course_type_item_layout, lists);
    }

    @Override
    public void convert(ViewHolder holder, BookingCourseTypeBean.DataBean.ClassTypeInfoListBean bean, int position) {
        UnicodeTextView typeTv = holder.getView(R.id.typeTv);
        UnicodeTextView nameTv = holder.getView(R.id.nameTv);
        UnicodeTextView endTimeTv = holder.getView(R.id.endTimeTv);
        UnicodeTextView scheduleTv = holder.getView(R.id.scheduleTv);
        UnicodeTextView bookingTv = holder.getView(R.id.bookingTv);
        // The class size is shown as "1v" plus the maximum booking count, so 4 gives "1v4".
        typeTv.setText("1v" + bean.getMaxBookNum());

        // At most one suffix is added, in this order: package name if packageId > 0, else course
        // type name if courseTypeId > 0, else class type name. For example, product "P", packageId
        // 0, courseTypeId 5 and name "C" give "P-C".
        String name = bean.getProductTypeName();
        if (bean.getPackageId() > 0 && !TextUtils.isEmpty(bean.getPackageName())) {
            name += "-" + bean.getPackageName();
        } else if (bean.getCourseTypeId() > 0 && !TextUtils.isEmpty(bean.getCourseTypeName())) {
            name += "-" + bean.getCourseTypeName();
        } else if (!TextUtils.isEmpty(bean.getClassTypeName())) {
            name += "-" + bean.getClassTypeName();
        }
        nameTv.setText(name);
        // The end date is parsed with seconds but displayed as the date alone.
        endTimeTv.setText("截止日期：" + TimeUtils.millis2String(
                TimeUtils.string2Millis(bean.getEndDate(), "yyyy-MM-dd HH:mm:ss")
                , "yyyy-MM-dd"));
        // The active style and label are reset on every bind, so a reused row does not keep the
        // grey look from an earlier entry.
        bookingTv.setBackgroundResource(R.drawable.green_stroke_bg_shape_r60);
        bookingTv.setTextColor(ResUtil.getColor(mContext, Config.themeColorResId));
        bookingTv.setText("立即订课");
        // For a limited type the count reads completed/total, and the button greys out only when
        // the two are equal. An unlimited type adds "+∞": 2 and 10 show "2/10+∞", while 2 and 0
        // show "2/∞".
        if (bean.isLimit()) {
            scheduleTv.setText("剩余课节：" + bean.getCompleted() + "/" + bean.getTotal());
            if (bean.getCompleted() == bean.getTotal()) {//已完成
                bookingTv.setBackgroundResource(R.drawable.can_not_booking_course_type_bg);
                bookingTv.setTextColor(ResUtil.getColor(mContext, R.color.gr_999));
            }
        } else {
            scheduleTv.setText("剩余课节：" + bean.getCompleted() + "/" + (bean.getTotal() > 0 ? (bean.getTotal() + "+") : "") + "∞");
        }

        // This check comes last, so the frozen label and grey style override every earlier
        // setting, including a type that still has lessons left.
        if (!bean.isExecution()) {//未生效
            bookingTv.setText("冻结中");
            bookingTv.setBackgroundResource(R.drawable.can_not_booking_course_type_bg);
            bookingTv.setTextColor(ResUtil.getColor(mContext, R.color.gr_999));
        }
    }

}
