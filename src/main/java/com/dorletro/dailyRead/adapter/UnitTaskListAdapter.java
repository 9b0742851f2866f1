/*
 * Binds a unit's question-type tasks to rows showing an icon by question type, a cName and eName
 * title, a pass-score tip and one status marker. All markers are set to GONE first, and the status
 * then shows one of them. Finished speaking tasks (type 104, status 3) show completeTv and
 * followTv, plus aiTv when isExistAITalkType is true, with those buttons reporting clicks by
 * position.
 */
package com.dorletro.dailyRead.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.UnitDetailBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class UnitTaskListAdapter extends CommonAdapter<UnitDetailBean.DataBean.TypesBean> {

    public UnitTaskListAdapter(Context context, List<UnitDetailBean.DataBean.TypesBean> mDatas) {
        super(context, R.layout.unit_tast_list_item_layout, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, UnitDetailBean.DataBean.TypesBean dataBean, int position) {
        ImageView iconIv = holder.getView(R.id.iconIv);
        UnicodeTextView titleTv = holder.getView(R.id.titleTv);
        UnicodeTextView tipsTv = holder.getView(R.id.tipsTv);
        UnicodeTextView nextTv = holder.getView(R.id.nextTv);
        UnicodeTextView notLockedBtn = holder.getView(R.id.notLockedBtn);
        UnicodeTextView followTv = holder.getView(R.id.followTv);
        UnicodeTextView aiTv = holder.getView(R.id.aiTv);
        UnicodeTextView completeTv = holder.getView(R.id.completeTv);

        // The tip says the score must be above the pass score: for speaking (104) to finish the
        // practice, for any other type to unlock the next question type. A pass score of 80 on a
        // non-speaking type gives "获得80分以上才可解锁下一题型哦".
        tipsTv.setText((dataBean.getQuestionsType() == 104 ? ("获得" + dataBean.getPassScore() + "分以上才算完成练习哦") : ("获得" + dataBean.getPassScore() + "分以上才可解锁下一题型哦")));

        // question types: 101 words, 102 listening, 103 grammar, 104 speaking
        switch (dataBean.getQuestionsType()) {
            // Types other than these four set no icon in this switch.
            case 101:
                iconIv.setImageResource(R.drawable.ttn_word_icon);
                break;
            case 102:
                iconIv.setImageResource(R.drawable.ttn_listening_icon);
                break;
            case 103:
                iconIv.setImageResource(R.drawable.ttn_grammar_icon);
                break;
            case 104:
                iconIv.setImageResource(R.drawable.ttn_speaking_icon);
                break;
        }

        titleTv.setText(dataBean.getCName() + " " + dataBean.getEName());
        // Hiding all three markers before the status switch is what lets each case show only its
        // own marker.
        nextTv.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(nextTv, View.GONE);
        notLockedBtn.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(notLockedBtn, View.GONE);
        completeTv.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(completeTv, View.GONE);

        switch (dataBean.getStatus()) {
            // Status 1 shows notLockedBtn, as does any status not listed below.
            case 1:
                notLockedBtn.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(notLockedBtn, View.VISIBLE);
                break;
            case 2:
                // Status 2 shows nextTv as in progress ("进行中") in the theme colour.
                nextTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(nextTv, View.VISIBLE);
                nextTv.setText("进行中");
                nextTv.setTextColor(ResUtil.getColor(mContext, R.color.themeColor));
                break;
            case 3:
                // A finished speaking task shows completeTv, and any other finished type shows
                // nextTv as done ("已完成") in light gray.
                if (dataBean.getQuestionsType() == 104) {
                    completeTv.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(completeTv, View.VISIBLE);
                } else {
                    nextTv.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(nextTv, View.VISIBLE);
                    nextTv.setText("已完成");
                    nextTv.setTextColor(ResUtil.getColor(mContext, R.color.gray_d8));
                }
                break;
            case 4:
                // Status 4 shows nextTv as a prompt to study ("去学习") in dark text.
                nextTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(nextTv, View.VISIBLE);
                nextTv.setText("去学习");
                nextTv.setTextColor(ResUtil.getColor(mContext, R.color.text_333));
                break;
            default:
                notLockedBtn.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(notLockedBtn, View.VISIBLE);
                break;
        }

        // This repeats the finished-speaking test from the switch because followTv and aiTv are
        // handled outside it. For every other type and status, both are hidden.
        if (dataBean.getQuestionsType() == 104 && dataBean.getStatus() == 3) {
            followTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(followTv, View.VISIBLE);
            int aiVisibility = dataBean.isExistAITalkType() ? View.VISIBLE : View.GONE;
            aiTv.setVisibility(aiVisibility);
            VdsAgent.onSetViewVisibility(aiTv, aiVisibility);

            // Listeners are attached only in this branch, where the two buttons can be visible.
            addViewClickListener(followTv, position);
            addViewClickListener(aiTv, position);
        } else {
            followTv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(followTv, View.GONE);
            aiTv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(aiTv, View.GONE);
        }
    }
}
