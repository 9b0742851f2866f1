/*
 * Shows tag strings as text cells. When the list uses a Flexbox layout manager, each tag gets flex
 * grow 1, so the leftover space on each line is split equally among that line's tags.
 */
package com.dorletro.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;

public class TagsTeacherAdapter extends RecyclerView.Adapter {

    private ArrayList<String> mTags;
    /**
     * Created once from the constructor's context and reused for every holder.
     */
    private final LayoutInflater mLayoutInflater;

    public TagsTeacherAdapter(Context context, ArrayList<String> tags) {
        mTags = tags;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_impression_1, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UnicodeTextView tagView = ((TagViewHolder) holder).mTvTag;
        // The row index is used directly to pick the tag.
        tagView.setText(mTags.get(position));
        // Under any other layout manager the params are not Flexbox params, so the grow setting is
        // skipped and the cell keeps its inflated size.
        if (tagView.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
            FlexboxLayoutManager.LayoutParams params = (FlexboxLayoutManager.LayoutParams) tagView.getLayoutParams();
            // Because every tag gets the same factor of 1.0, a line with three tags and 60 pixels
            // left over widens each tag by 20.
            params.setFlexGrow(1.0f);
        }
    }

    @Override
    public int getItemCount() {
        // mTags must not be null. It is the caller's list, stored without copying.
        return mTags.size();
    }

    private class TagViewHolder extends RecyclerView.ViewHolder {

        private UnicodeTextView mTvTag;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTag = itemView.findViewById(R.id.tv_tag);
        }
    }
}
