/*
 * Builds the selectable chips of a course filter shown in a FlowLayout, one inflated view per
 * TagBean. An item whose isAll() is true shows the localized "all" string, and any other item
 * shows its toString() text. The selection callbacks restyle the same chip view: a green outline
 * with theme-colored text when selected, and a white background with dark grey text when
 * unselected.
 */
package com.dorletro.curriculum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.TagBean;
import com.dorletro.constant.Config;
import com.syvaNo.adapter.TagAdapter;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.FlowLayout;

import java.util.List;

public class CourseFilterTagAdapter<T extends TagBean> extends TagAdapter<T> {
    /**
     * Used for inflation and for resolving strings, colors and the theme color in every callback.
     */
    private Context context;
    public CourseFilterTagAdapter(Context context, List<T> mDatas) {
        super(mDatas);
        this.context=context;
    }

    @Override
    public View getView(FlowLayout parent, int position, T t) {
        // A new chip view is inflated on every call, with no reuse. The FlowLayout is passed as
        // parent with attach false, so the chip gets that parent's layout params but is added by
        // the caller.
        View view = LayoutInflater.from(context).inflate(R.layout.course_filter_tag_item_layout, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        if (t.isAll()) {
            textView.setText(ResUtil.getString(context, R.string.all));
        } else {
            textView.setText("" + t.toString());
        }
        return view;
    }

    @Override
    public void onSelected(int position, View view) {
        TextView textView = (TextView) view.findViewById(R.id.textView);
        view.setBackgroundResource(R.drawable.green_stroke_bg_shape_r60);
        textView.setTextColor(ResUtil.getColor(context, Config.themeColorResId));
        super.onSelected(position, view);
    }

    @Override
    public void unSelected(int position, View view) {
        TextView textView = (TextView) view.findViewById(R.id.textView);
        view.setBackgroundResource(R.drawable.white_gr_bg_shape_r60);
        textView.setTextColor(ResUtil.getColor(context, R.color.gr_333));
        super.onSelected(position, view);
    }
}
