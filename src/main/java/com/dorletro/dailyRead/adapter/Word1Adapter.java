/*
 * Shows plain strings as item_word1 rows, each row reporting clicks by its position through
 * addViewClickListener.
 */
package com.dorletro.dailyRead.adapter;

import android.content.Context;

import com.dorletro.R;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class Word1Adapter extends CommonAdapter<String> {
    private int mScreenWidth = -1;
    private int mScreenHeight = -1;
    private static final double mItemWidthRatio = 0.147;
    private static final double mItemWHRatio = 0.917;

    public Word1Adapter(Context context, List<String> datas,int screenWidth,int screenHeight) {
        super(context, R.layout.item_word1, datas);
        mScreenHeight =screenHeight;
        mScreenWidth = screenWidth;
    }

    @Override
    public void convert(ViewHolder holder, String bean, int position) {
        // The row view's tag is overwritten on every bind, so a recycled view always carries its
        // current position.
        holder.itemView.setTag(position);

        UnicodeTextView tv_tag = holder.getView(R.id.tv_tag);
        tv_tag.setText(bean);

        // Called on every bind with the current position, so a recycled row is wired to its new
        // position.
        addViewClickListener(holder.itemView, position);
    }



}
