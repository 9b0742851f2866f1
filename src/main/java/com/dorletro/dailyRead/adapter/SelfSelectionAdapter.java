/*
 * Lists self-evaluation choices as item_self_selection rows, each showing its entry's value and
 * reporting clicks by position. The row at the chosen position gets a gray background.
 */
package com.dorletro.dailyRead.adapter;

import android.content.Context;

import com.dorletro.R;
import com.dorletro.bean.TtnSelfEvaluationConfigBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class SelfSelectionAdapter extends CommonAdapter<TtnSelfEvaluationConfigBean.DataBean> {
    /**
     * -1 means no row is chosen. setSelectedPosition does not refresh the list, so the caller must
     * trigger a rebind to see the change.
     */
    private int mSelectedPosition = -1;

    public SelfSelectionAdapter(Context context, List<TtnSelfEvaluationConfigBean.DataBean> datas) {
        super(context, R.layout.item_self_selection, datas);
    }

    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }

    @Override
    public void convert(ViewHolder holder, TtnSelfEvaluationConfigBean.DataBean bean, int position) {
        if (mSelectedPosition != -1) {
            if (position == mSelectedPosition) {
               holder.itemView.setBackgroundResource(R.drawable.gray_bg_normal_r10);
            }
        }

        // With recycling off, this holder is never reused for another row, so the gray background
        // set above stays with the chosen row only.
        holder.setIsRecyclable(false);

        holder.itemView.setTag(position);
        UnicodeTextView tvTag = holder.getView(R.id.tv_tag);
        tvTag.setText(bean.getValue());

        addViewClickListener(holder.itemView, position);
    }
}
