/*
 * Shows a list of text tags, one tag per row view. When the RecyclerView uses a
 * FlexboxLayoutManager, each tag is set to grow so the tags share out leftover row width. Strings
 * are read straight from the list passed in.
 */
package com.dorletro.personal.homepage.adapter;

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

public class TagsAdapter extends RecyclerView.Adapter {

    private ArrayList<String> mTags;
    /**
     * Created once from the constructor's Context, so no Context is held afterwards.
     */
    private final LayoutInflater mLayoutInflater;

    public TagsAdapter(Context context, ArrayList<String> tags) {
        mTags = tags;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent lets the layout manager supply the params, which is how
        // Flexbox params reach onBindViewHolder.
        View inflate = mLayoutInflater.inflate(R.layout.item_impression, parent, false);
        return new TagViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UnicodeTextView textView = ((TagViewHolder) holder).mTvTag;
        textView.setText(mTags.get(position));
        // With any other layout manager the params are not Flexbox ones, and the tag keeps its
        // natural width.
        if (textView.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
            FlexboxLayoutManager.LayoutParams layoutParams =
                    (FlexboxLayoutManager.LayoutParams) textView.getLayoutParams();
            // A grow of 1 on every tag splits a row's leftover width equally among the tags on
            // that row.
            layoutParams.setFlexGrow(1f);
        }
    }

    @Override
    public int getItemCount() {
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
