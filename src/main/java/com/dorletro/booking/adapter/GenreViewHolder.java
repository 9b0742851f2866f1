/*
 * Header row for the expandable course list: it shows a title, can shrink itself to zero height,
 * and swaps an icon-font glyph between the down and up strings. The adapter calls setGenreTitle on
 * every group bind, while expand and collapse are the base holder's hooks for the group's open and
 * closed states.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorletro.R;
import com.syvaNo.adapter.expandablerecyclerview.viewholders.GroupViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

/**
 * Title: 课程课程和学生课本的组标题视图
 */
public class GenreViewHolder extends GroupViewHolder {
    private final Context context;
    private final UnicodeTextView titleTv;
    private final ViewGroup layout;
    private final UnicodeTextView more_icon;

    public GenreViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        titleTv = itemView.findViewById(R.id.titleTv);
        layout = itemView.findViewById(R.id.layout);
        more_icon = itemView.findViewById(R.id.more_icon);
    }

    /**
     * Hiding sets the layout height to 0 instead of changing visibility, so the group keeps its
     * slot in the list. Showing writes the y84 dimension, which replaces any height set in the
     * layout file.
     */
    public void setGenreTitle(boolean isShow, String title) {
        titleTv.setText(title);
        //是否显示title栏
        if (isShow) {
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.height = (int) ResUtil.getDimen(context, R.dimen.y84);
            layout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.height = 0;
            layout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void expand() {
        showExpandedIcon();
    }

    @Override
    public void collapse() {
        showCollapsedIcon();
    }

    private void showExpandedIcon() {
        more_icon.setText(ResUtil.getString(context, R.string.down_icon));
    }

    private void showCollapsedIcon() {
        more_icon.setText(ResUtil.getString(context, R.string.up_icon));
    }
}
