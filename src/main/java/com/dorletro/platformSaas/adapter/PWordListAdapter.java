/*
 * Shows a list of words, one string per row in tv_word.
 */
package com.dorletro.platformSaas.adapter;

import android.content.Context;

import com.dorletro.platformSaas.R;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 生词列表：一行一个单词，点击查看释义
 */
public class PWordListAdapter extends CommonAdapter<String> {

    public PWordListAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_word_saas, datas);
    }

    @Override
    public void convert(ViewHolder holder, String word, int position) {
        holder.setText(R.id.tv_word, word);
    }
}
