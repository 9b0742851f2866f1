/*
 * Renders label beans as tag chips in a flow layout, one inflated text view per label, and
 * restyles a chip when the tag adapter base reports it selected or unselected. getView and
 * unSelected apply the same grey text on a white rounded background, so a deselected chip returns
 * to its starting look.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.LabelBean;
import com.dorletro.constant.Config;
import com.syvaNo.adapter.TagAdapter;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.FlowLayout;

import java.util.List;

public class JuniorTypeAdapter extends TagAdapter<LabelBean> {
    private final Context context;

    public JuniorTypeAdapter(Context context, List<LabelBean> labels) {
        super(labels);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, LabelBean o) {
        // Inflated with attachToRoot false so the flow layout adds the returned view itself; the
        // cast requires the layout's root to be a TextView.
        TextView tv_tag = (TextView) LayoutInflater.from(context).inflate(R.layout.user_tag_text_layout, parent, false);
        tv_tag.setText(o.getName());
        tv_tag.setTextColor(ResUtil.getColor(context, R.color.gr_333));
        tv_tag.setBackgroundResource(R.drawable.white_gr_bg_shape_r60);
        return tv_tag;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        TextView textView = (TextView) view;
        textView.setTextColor(ResUtil.getColor(context, Config.themeColorResId));
        textView.setBackgroundResource(R.drawable.green_stroke_bg_shape_r60);
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        TextView textView = (TextView) view;
        textView.setTextColor(ResUtil.getColor(context, R.color.gr_333));
        textView.setBackgroundResource(R.drawable.white_gr_bg_shape_r60);
    }
}
