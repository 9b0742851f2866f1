/*
 * Binds study-map topic records to rows with a fully rounded cover, a "scode title" heading, a
 * star score and a status label. Status 2 or 4 shows moreTv, 1 shows waitTv and 3 shows
 * completeTv, while any other value hides all three. Each visibility is also passed to VdsAgent.
 */
package com.dorletro.dailyRead.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.StudyMapListBean;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class StudyMapUnitListAdapter extends CommonAdapter<StudyMapListBean.DataBean.TopicRecordsBean> {

    public StudyMapUnitListAdapter(Context context, List<StudyMapListBean.DataBean.TopicRecordsBean> mDatas) {
        super(context, R.layout.study_map_unit_list_item_layout, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, StudyMapListBean.DataBean.TopicRecordsBean dataBean, int position) {
        ImageView imageView = holder.getView(R.id.imageView);
        TextView titleTv = holder.getView(R.id.titleTv);
        EvaluationStarView starView = holder.getView(R.id.starView);
        UnicodeTextView moreTv = holder.getView(R.id.moreTv);
        UnicodeTextView waitTv = holder.getView(R.id.waitTv);
        UnicodeTextView completeTv = holder.getView(R.id.completeTv);

        // The corner size is read from the x16 dimen resource and truncated to whole pixels, and
        // all four corners are rounded.
        new ImageLoadBuilder(mContext)
                .load(dataBean.getCover()).applyRoundedCorners((int) ResUtil.getDimen(mContext, R.dimen.x16), true, true, true, true).into(imageView).build();

        // Code and title are joined by a space here, as in "U1 Hello", where the home course list
        // uses a colon.
        titleTv.setText(dataBean.getScode() + " " + dataBean.getTitle());
        starView.setScore((dataBean.getStar()));
        // GONE removes a hidden label from the layout entirely. Because each label is set on every
        // bind, a recycled row never keeps a label from its previous status.
        int moreVisibility = (dataBean.getStatus() == 4 || dataBean.getStatus() == 2) ? View.VISIBLE : View.GONE;
        moreTv.setVisibility(moreVisibility);
        VdsAgent.onSetViewVisibility(moreTv, moreVisibility);
        int waitVisibility = dataBean.getStatus() == 1 ? View.VISIBLE : View.GONE;
        waitTv.setVisibility(waitVisibility);
        VdsAgent.onSetViewVisibility(waitTv, waitVisibility);
        int completeVisibility = dataBean.getStatus() == 3 ? View.VISIBLE : View.GONE;
        completeTv.setVisibility(completeVisibility);
        VdsAgent.onSetViewVisibility(completeTv, completeVisibility);
    }
}
