/*
 * Renders picker cells where the string "add" becomes the add tile and any other string is treated
 * as an image path, loaded with caching off and shown with a delete label.
 */
package com.dorletro.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorletro.R;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class SelectImageAdapter extends CommonAdapter<String> {


    public SelectImageAdapter(Context context, List<String> datas) {
        super(context, R.layout.feedback_image_item_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, String path, int position) {
        ImageView imageView = holder.getView(R.id.imageView);
        UnicodeTextView deleteView = holder.getView(R.id.deleteTv);
        UnicodeTextView addView = holder.getView(R.id.addTv);

        // Both branches set the visibility of all three views, because a recycled cell may have
        // been an add tile or an image before.
        if ("add".equals(path)) {
            addView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
        } else {
            new ImageLoadBuilder(mContext)
                    .load(path)
                    .needCache(false)
                    .into(imageView)
                    .build();
            imageView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
            addView.setVisibility(View.GONE);
        }

        // Called for both kinds of cell, so the delete view and this position go to the base
        // adapter's addViewClickListener even when the view is hidden on the add tile.
        addViewClickListener(deleteView, position);

    }
}
