/*
 * Fills each row of book_share_course_item_layout from a shared-course entry: title, subject,
 * introduction and a cover image with rounded corners. Taps on the courseware button are wired
 * through the base adapter, using the row position.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.BookShareCourseListBean;
import com.dorletro.curriculum.adapter.CourseListBaseAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class BookShareCourseAdapter extends CourseListBaseAdapter<BookShareCourseListBean.DataBean.ListBean> {

    public BookShareCourseAdapter(Context context, List<BookShareCourseListBean.DataBean.ListBean> datas) {
        super(context, R.layout.book_share_course_item_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, BookShareCourseListBean.DataBean.ListBean bean, int position) {
        UnicodeTextView titleTv = holder.getView(R.id.titleTv);
        ImageView courseCoverIv = holder.getView(R.id.courseCoverIv);
        UnicodeTextView subjectNameTv = holder.getView(R.id.subjectNameTv);
        UnicodeTextView introductionTv = holder.getView(R.id.introductionTv);
        UnicodeButtonView coursewareBtn = holder.getView(R.id.coursewareBtn);

        // Appending "" turns a null name into the literal text "null" instead of passing null to
        // setText.
        titleTv.setText(bean.getName() + "");
        subjectNameTv.setText(bean.getCourseSubjectName() + "");
        // A null or empty introduction shows the placeholder "..." so the row keeps its height.
        if (TextUtils.isEmpty(bean.getIntroduction())) {
            introductionTv.setText("...");
        } else {
            introductionTv.setText(bean.getIntroduction() + "");
        }

        // The corner radius comes from the x16 dimension, and the four true flags round every
        // corner.
        new ImageLoadBuilder(mContext)
                .load(bean.getCover())
                .applyRoundedCorners((int) ResUtil.getDimen(mContext, R.dimen.x16), true, true, true, true)
                .into(courseCoverIv)
                .needCache(true)
                .build();

        //课件/回放/评估
        addViewClickListener(coursewareBtn, position);
    }

}
