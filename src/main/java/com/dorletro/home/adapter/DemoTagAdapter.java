/*
 * Shows selectable tag chips. The label comes from the bean's toString, and a selected chip gets
 * its own background drawable and the theme text colour, while an unselected chip gets gr_999 text
 * and the other drawable.
 */
package com.dorletro.home.adapter;

import android.content.Context;

import com.dorletro.R;
import com.dorletro.bean.DemoTagBean;
import com.dorletro.constant.Config;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class DemoTagAdapter<T extends DemoTagBean> extends CommonAdapter<T> {


    public DemoTagAdapter(Context context, List<T> datas) {
        super(context, R.layout.demo_course_subject_item_layout, datas);
    }


    @Override
    public void convert(ViewHolder holder, DemoTagBean listBean, int position) {
        UnicodeTextView contentTv = holder.getView(R.id.contentTv);
        // The label is whatever toString returns, so each DemoTagBean type decides its own text.
        contentTv.setText("" + listBean.toString());
        contentTv.setBackgroundResource(listBean.isSelect() ? R.drawable.green_stroke_bg_shape_r60 : R.drawable.white_gr_bg_shape_r60);
        // Config.themeColorResId is read on every bind, so a change to it shows on the next
        // refresh.
        contentTv.setTextColor(ResUtil.getColor(mContext, listBean.isSelect() ? Config.themeColorResId : R.color.gr_999));
    }

}
