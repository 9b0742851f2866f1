/*
 * Fills each row of booking_recommend_teacher_item_layout with a recommended teacher. It shows a
 * circular photo, the teacher type joined to the English name, the level name and a star rating
 * taken from the evaluation score.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.TeacherListBean;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

/**
 * 预约推荐中的老师列表适配器
 */
public class BookingRecommendTeacherAdapter extends CommonAdapter<TeacherListBean.DataBean.ListBean> {

    public BookingRecommendTeacherAdapter(Context context, List<TeacherListBean.DataBean.ListBean> datas) {
        super(context, R.layout.booking_recommend_teacher_item_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, TeacherListBean.DataBean.ListBean bean, int position) {
        ImageView headIv = holder.getView(R.id.headIv);
        UnicodeTextView nameTv = holder.getView(R.id.nameTv);
        EvaluationStarView starView = holder.getView(R.id.starView);
        UnicodeTextView levelTypeNameTv = holder.getView(R.id.levelTypeNameTv);

        new ImageLoadBuilder(mContext)
                .load(bean.getTeacherPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(headIv)
                .needCache(true)
                .build();

        // The type name and English name are joined with "-", and a null on either side shows as
        // the text "null".
        nameTv.setText(bean.getTeacherTypeName() + "-" + bean.getTeacherEName());
        levelTypeNameTv.setText(bean.getTeacherLevelTypeName() + "");
        // The score is passed to the star view as is, and the view decides how to draw it.
        starView.setScore(bean.getEvaluationScore());
    }

}
