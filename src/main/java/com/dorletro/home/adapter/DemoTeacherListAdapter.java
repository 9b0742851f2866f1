/*
 * Lists recommended demo teachers. Each row shows a circular photo, the teacher type and name, a
 * level name and a star rating.
 */
package com.dorletro.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.DemoTeacherListBean;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class DemoTeacherListAdapter extends CommonAdapter<DemoTeacherListBean.RdataBean.ListBean> {

    public DemoTeacherListAdapter(Context context, List<DemoTeacherListBean.RdataBean.ListBean> datas) {
        super(context, R.layout.booking_recommend_teacher_item_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, final DemoTeacherListBean.RdataBean.ListBean listBean, final int position) {
        ImageView headIv = holder.getView(R.id.headIv);
        UnicodeTextView nameTv = holder.getView(R.id.nameTv);
        EvaluationStarView starView = holder.getView(R.id.starView);
        UnicodeTextView levelTypeNameTv = holder.getView(R.id.levelTypeNameTv);
        // The photo is cropped to a circle and the loaded image is cached.
        new ImageLoadBuilder(mContext).load(listBean.getPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(headIv)
                .needCache(true)
                .build();
        // The name line joins the type name and the name with a hyphen, as "<type>-<name>".
        nameTv.setText(listBean.getTeacherTypeName() + "-" + listBean.geteName());
        // Concatenating with "" shows a missing level name as "null" instead of failing.
        levelTypeNameTv.setText("" + listBean.getLevelTypeName());
        // The evaluation score is passed straight to the star view, which decides how it maps to
        // stars.
        starView.setScore(listBean.getEvaluationScore());
    }
}
