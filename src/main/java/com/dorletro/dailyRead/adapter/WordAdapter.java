/*
 * Shows each option's title as an item_word row and reports row clicks by position. It binds the
 * same way as the string-based word list but reads the title from the option bean.
 */
package com.dorletro.dailyRead.adapter;

import android.content.Context;

import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class WordAdapter  extends CommonAdapter<TopicInfoBean.TopicItemOptionListBean> {

    public WordAdapter(Context context, List<TopicInfoBean.TopicItemOptionListBean> datas) {
        super(context, R.layout.item_word, datas);
    }

    @Override
    public void convert(ViewHolder holder, TopicInfoBean.TopicItemOptionListBean bean, int position) {
        holder.itemView.setTag(position);

        UnicodeTextView tv_tag = holder.getView(R.id.tv_tag);
        // Only the title is shown here, and the option's check and answer flags are not read.
        tv_tag.setText(bean.getTitle());

        addViewClickListener(holder.itemView, position);
    }

}
