/*
 * Binds teacher class time beans to time slot cells that show each bean's text. Free slots get a
 * green outline and theme colour; slots that are not free get a white grey background and grey
 * text.
 */
package com.dorletro.booking.adapter;

import android.content.Context;

import com.dorletro.R;
import com.dorletro.bean.TeacherClassTimeBean;
import com.dorletro.constant.Config;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class SelectTimeAdapter extends CommonAdapter<TeacherClassTimeBean> {
    
    public SelectTimeAdapter(Context context, List<TeacherClassTimeBean> datas) {
        super(context, R.layout.time_select_item_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, TeacherClassTimeBean data, int position) {
        UnicodeTextView textView = holder.getView(R.id.textView);
        // Each bind sets both background and text colour, so a recycled cell never keeps the free
        // styling of an earlier slot.
        if (data.isIsFree()){
            textView.setBackgroundResource(R.drawable.green_stroke_bg_shape_r8);
            textView.setTextColor(ResUtil.getColor(mContext, Config.themeColorResId));
        }else{
            textView.setBackgroundResource(R.drawable.white_gr_bg_shape_r8);
            textView.setTextColor(ResUtil.getColor(mContext, R.color.gr_666));
        }
        textView.setText(data.getText() + "");
    }
}
