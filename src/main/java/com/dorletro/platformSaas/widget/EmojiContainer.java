/*
 * A white RecyclerView that shows the emoji list from EmojiUtil in an eight-column grid, with item
 * clicks passed to the adapter's listener.
 */
package com.dorletro.platformSaas.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dorletro.platformSaas.adapter.EmojiAdapter;
import com.dorletro.platformSaas.utils.EmojiUtil;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;

public class EmojiContainer extends RecyclerView {
    private EmojiAdapter mAdapter;
    public EmojiContainer(@NonNull Context context) {
        this(context, null);
    }

    public EmojiContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public EmojiContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
        setLayoutManager(new GridLayoutManager(getContext(), 8));
        // The adapter is created during construction, so setOnItemClickListener can forward to it
        // without a null check.
        mAdapter = new EmojiAdapter(getContext(), EmojiUtil.getEmojiModelList(getContext()), this);
        setAdapter(mAdapter);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    public int getEmojiCount() {
        // Returns 0 instead of failing when no adapter is set.
        if (mAdapter!=null){
            return mAdapter.getItemCount();
        }
        return 0;
    }
}
