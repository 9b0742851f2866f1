/*
 * Generic flow-layout tag adapter that inflates a caller-given layout for each item and shows the
 * item's toString text. Tags are restyled on selection only after setEnSelected(true) is called.
 * The three-argument constructor leaves both background ids at -1, which makes the methods fall
 * back to fixed drawables.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.constant.Config;
import com.syvaNo.adapter.TagAdapter;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.FlowLayout;

import java.util.List;

public class SimpleAdapter<T> extends TagAdapter<T> {
    private Context context;
    private int layoutId;
    /**
     * -1 means no custom background: getView and unSelected then use the rounded white grey
     * drawable, and onSelected uses the green outline.
     */
    private int normalBgResId = -1;
    private int selectBgResId = -1;
    /**
     * Off by default, so selection callbacks still reach the base adapter but leave the tag's look
     * unchanged until setEnSelected(true) is called.
     */
    private boolean enSelected = false;

    public SimpleAdapter(List<T> datas, int layoutId, Context context) {
        super(datas);
        this.layoutId = layoutId;
        this.context = context;
    }

    public SimpleAdapter(List<T> datas, int layoutId, Context context, int selectBgResId, int normalBgResId) {
        super(datas);
        this.layoutId = layoutId;
        this.context = context;
        this.selectBgResId = selectBgResId;
        this.normalBgResId = normalBgResId;
    }

    public void setEnSelected(boolean enSelected) {
        this.enSelected = enSelected;
    }

    @Override
    public View getView(FlowLayout parent, int position, T o) {
        // The cast requires the inflated layout's root to be a TextView; onSelected and unSelected
        // cast the same view again.
        TextView tv_tag = (TextView) LayoutInflater.from(context).inflate(layoutId, parent, false);
        tv_tag.setText(o.toString() + "");
        tv_tag.setBackgroundResource(normalBgResId != -1 ? normalBgResId : R.drawable.white_gr_bg_shape_r8);
        return tv_tag;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        if (enSelected) {
            view.setBackgroundResource(selectBgResId != -1 ? selectBgResId : R.drawable.green_stroke_bg_shape_r60);
            ((TextView) view).setTextColor(ResUtil.getColor(context, Config.themeColorResId));
        }
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        if (enSelected) {
            view.setBackgroundResource(normalBgResId != -1 ? normalBgResId : R.drawable.white_gr_bg_shape_r8);
            ((TextView) view).setTextColor(ResUtil.getColor(context, R.color.gr_333));
        }
    }
}
