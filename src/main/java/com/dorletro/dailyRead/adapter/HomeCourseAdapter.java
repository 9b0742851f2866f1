/*
 * Binds each study-info entry to an item_ttn_course row. It loads the cover with two rounded
 * corners, sets the star score and a "scode:title" heading, and then, for statuses 1, 3 and 4,
 * shows exactly one of three action buttons. Each visibility change is also passed to VdsAgent
 * right after the view's own setVisibility call.
 */
package com.dorletro.dailyRead.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.TtnStudyStatusBean;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class HomeCourseAdapter extends CommonAdapter<TtnStudyStatusBean.DataBean.StudyInfoListBean> {
    /**
     * The row layout is fixed here, and datas goes straight to CommonAdapter as the list the rows
     * are drawn from.
     */
    public HomeCourseAdapter(Context context, List<TtnStudyStatusBean.DataBean.StudyInfoListBean> datas) {
        super(context, R.layout.item_ttn_course, datas);
    }

    @Override
    public void convert(ViewHolder holder, TtnStudyStatusBean.DataBean.StudyInfoListBean bean, int position) {
       ImageView imguageView = (ImageView) holder.getView(R.id.iv_top_bg);
       // Unlike the other adapters here, the corner size 16 is a raw number rather than a dimen
       // resource. Only the first two corner flags are true, where full rounding elsewhere passes
       // four. needCache(false) turns caching off for this load.
       new ImageLoadBuilder(mContext).load(bean.getCover()).applyRoundedCorners(16, true, true, false, false).needCache(false).into(imguageView).build();
        EvaluationStarView starView = (EvaluationStarView) holder.getView(R.id.starView);
        starView.setScore(bean.getStar());
        UnicodeTextView tvCourseTitle = (UnicodeTextView) holder.getView(R.id.tv_course_title);
        // Code and title are joined by a colon, so scode "U1" and title "Hello" give "U1:Hello". A
        // null part shows as the text "null".
        tvCourseTitle.setText(bean.getScode()+":"+bean.getTitle());
        ConstraintLayout learnBtn = (ConstraintLayout) holder.getView(R.id.cl_btn_learn);
        ConstraintLayout unlockBtn = (ConstraintLayout) holder.getView(R.id.cl_btn_unlock);
        ConstraintLayout finishBtn = (ConstraintLayout) holder.getView(R.id.cl_btn_finish);

        // 1: show unlock button, 3: show finish button, 4: show learn button
        switch (bean.getStudyStatus()) {
            case 1:
                // INVISIBLE rather than GONE keeps the hidden buttons in the layout, so nothing
                // shifts between statuses. Each handled status sets all three buttons, because a
                // recycled holder may still show the button of its previous row.
                learnBtn.setVisibility(View.INVISIBLE);
                // Every setVisibility is paired with a VdsAgent call carrying the same value, so
                // keep the two together when changing a branch.
                VdsAgent.onSetViewVisibility(learnBtn, View.INVISIBLE);
                unlockBtn.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(unlockBtn, View.VISIBLE);
                finishBtn.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(finishBtn, View.INVISIBLE);
                break;
            case 3:
                learnBtn.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(learnBtn, View.INVISIBLE);
                unlockBtn.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(unlockBtn, View.INVISIBLE);
                finishBtn.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(finishBtn, View.VISIBLE);
                break;
            case 4:
                learnBtn.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(learnBtn, View.VISIBLE);
                unlockBtn.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(unlockBtn, View.INVISIBLE);
                finishBtn.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(finishBtn, View.INVISIBLE);

                break;
        }

    }
}
