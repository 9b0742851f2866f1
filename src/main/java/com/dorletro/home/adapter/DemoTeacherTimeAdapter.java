/*
 * Styles each time-slot cell by whether the slot is free: free slots get a selectable background
 * and the theme color, and unavailable ones get a plain background and a light gray color.
 */
package com.dorletro.home.adapter;

import android.content.Context;

import com.dorletro.R;
import com.dorletro.bean.DemoTeacherTimeBean;
import com.dorletro.constant.Config;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class DemoTeacherTimeAdapter extends CommonAdapter<DemoTeacherTimeBean.RdataBean> {
    public DemoTeacherTimeAdapter(Context context, List<DemoTeacherTimeBean.RdataBean> list) {
        super(context, R.layout.demo_time_select_item_layout, list);
    }

    @Override
    public void convert(ViewHolder holder, DemoTeacherTimeBean.RdataBean rdataBean, int position) {
        UnicodeTextView unicodeTextView=holder.getView(R.id.textView);
        // Background and text color are set in both branches because the base adapter recycles
        // cells, so a cell that last showed a free slot must have its styling reset. The text is
        // the same either way.
        if(rdataBean.isHasFree()){
            unicodeTextView.setBackgroundResource(R.drawable.select_time_can_select_shape);
            unicodeTextView.setTextColor(ResUtil.getColor(mContext, Config.themeColorResId));
            unicodeTextView.setText(rdataBean.getText());
        }else{
            unicodeTextView.setBackgroundResource(R.drawable.white_gr_bg_shape_r8);
            unicodeTextView.setTextColor(ResUtil.getColor(mContext,R.color.white_ddd));
            unicodeTextView.setText(rdataBean.getText());
        }
    }
}
