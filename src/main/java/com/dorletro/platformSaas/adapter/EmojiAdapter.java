/*
 * Binds emoji images into a grid RecyclerView. It reads the span count and width of the given
 * RecyclerView, so that list's layout manager decides the cell height.
 */
package com.dorletro.platformSaas.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.model.EmojiModel;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 表情网格：每格一张表情图，格子宽度按所在列表的宽度和列数均分
 */
public class EmojiAdapter extends CommonAdapter<EmojiModel> {
    private RecyclerView mRecyclerView;

    public EmojiAdapter(Context context, List<EmojiModel> datas, RecyclerView recyclerView) {
        super(context, R.layout.item_emoji_saas, datas);
        this.mRecyclerView = recyclerView;
    }

    @Override
    public void convert(ViewHolder holder, EmojiModel emojiModel, int position) {
        // Sizing runs only once the list has a measured width and a GridLayoutManager; before
        // that, the row keeps the height from its layout.
        ImageView ivEmoji = holder.getView(R.id.iv_emoji);
        // 列表已测量时按列数均分宽度，正方形格子
        if (mRecyclerView != null && mRecyclerView.getWidth() > 0
                && mRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) mRecyclerView.getLayoutManager()).getSpanCount();
            // For example, a width of 720 with 20 px padding on each side and 7 columns gives 680
            // / 7 = 97 px, using integer division. Only the height is set here.
            int size = (mRecyclerView.getWidth() - mRecyclerView.getPaddingLeft() - mRecyclerView.getPaddingRight()) / spanCount;
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = size;
            holder.itemView.setLayoutParams(layoutParams);
        }
        ivEmoji.setImageResource(emojiModel.img);
    }
}
