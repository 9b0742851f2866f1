/*
 * Binds teacher list beans to rows with a circular avatar, a title of type name and EName joined
 * by a hyphen, a star score taken from the evaluation score, the level type name, and a marker
 * shown only for teachers flagged as having near free time.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.SelectTeacherListBean;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class SelectTeacherListAdapter extends CommonAdapter<SelectTeacherListBean.DataBean.ListBean> {
    public SelectTeacherListAdapter(Context mContext, List<SelectTeacherListBean.DataBean.ListBean> datas) {
        super(mContext, R.layout.select_teacher_list_item_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, SelectTeacherListBean.DataBean.ListBean data, int position) {
        ImageView headIv = holder.getView(R.id.headIv);
        EvaluationStarView starView = holder.getView(R.id.starView);
        UnicodeTextView nameTv = holder.getView(R.id.nameTv);
        UnicodeTextView levelTypeNameTv = holder.getView(R.id.levelTypeNameTv);
        UnicodeTextView haveTimeTv = holder.getView(R.id.haveTimeTv);
        new ImageLoadBuilder(mContext)
                .load(data.getPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(headIv)
                .needCache(true)
                .build();
        nameTv.setText(data.getTeacherTypeName()+"-"+data.getEName());
        starView.setScore(data.getEvaluationScore());
        levelTypeNameTv.setText(data.getLevelTypeName()+"");
        // Both branches set visibility because rows are recycled; without the else branch, a
        // marker shown for an earlier teacher would stay visible.
        if (data.isHasNearFree()){
            haveTimeTv.setVisibility(View.VISIBLE);
        }else{
            haveTimeTv.setVisibility(View.GONE);
        }
    }
}
