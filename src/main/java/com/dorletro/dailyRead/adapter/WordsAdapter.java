/*
 * Shows each option of a topic as one list row, putting the option's title in the row's tag view
 * and making the whole row clickable through the base adapter's click hook.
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
 * Describe:题目adapter
 */
public class WordsAdapter extends CommonAdapter<TopicInfoBean.TopicItemOptionListBean> {

    public WordsAdapter(Context context, List<TopicInfoBean.TopicItemOptionListBean> mData) {
        super(context, R.layout.item_words, mData);
    }

    @Override
    public void convert(final ViewHolder holder, final TopicInfoBean.TopicItemOptionListBean bean, final int position) {
        // The row position is stored as the item view's tag, so the click handler can tell which
        // option was tapped.
        holder.itemView.setTag(position);
        // 绑定数据
        UnicodeTextView tvTitle = holder.getView(R.id.tv_tag);
        // Adding an empty string makes a null title display as the text "null" instead of failing.
        tvTitle.setText(bean.getTitle() + "");
        // 设置点击事件
        addViewClickListener(holder.itemView, position);
    }
}
