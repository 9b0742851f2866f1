/*
 * Binds each topic option's title into an item_words row and wires the row's click through the
 * base adapter.
 */
package com.dorletro.dailyRead.adapter;

import android.content.Context;

import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

/**
 * 课程内容生词Adapter
 */


public class CourseAdapter extends CommonAdapter<TopicInfoBean.TopicItemOptionListBean> {
    public CourseAdapter(Context context, List<TopicInfoBean.TopicItemOptionListBean> datas) {
        super(context, R.layout.item_words, datas);
    }

    @Override
    public void convert(ViewHolder holder, TopicInfoBean.TopicItemOptionListBean bean, int position) {
        // The row position is stored as the view tag, so the third row carries tag 2 for whatever
        // reads it.
        holder.itemView.setTag(position);
        UnicodeTextView tv = (UnicodeTextView)holder.getView(R.id.tv_tag);
        tv.setText(bean.getTitle());
        addViewClickListener(holder.itemView, position);
    }

}
