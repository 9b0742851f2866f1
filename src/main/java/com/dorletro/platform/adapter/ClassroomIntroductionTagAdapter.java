/*
 * Builds the tag chips for a flow layout: for each string from TagAdapter, getView creates a new
 * TextView with grey text, the tag background and padding.
 */
package com.dorletro.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.syvaNo.adapter.TagAdapter;
import com.syvaNo.util.SizeUtils;
import com.syvaNo.weight.FlowLayout;

import java.util.List;

public class ClassroomIntroductionTagAdapter extends TagAdapter<String> {

    private Context mContext;

    public ClassroomIntroductionTagAdapter(Context mContext, List<String> list) {
        super(list);
        this.mContext = mContext;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        TextView tv = new TextView(mContext);
        //设置文字颜色
        tv.setTextColor(mContext.getResources().getColor(R.color.text_666));
        //设置文字大小
        tv.setTextSize(SizeUtils.px2sp(mContext.getResources().getDimensionPixelOffset(R.dimen.x24)));
        //设置背景
        tv.setBackgroundResource(R.drawable.bg_tag);
        //设置内容填充
        int tPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.x10);
        // One dimension is used on all four sides, so the chip grows evenly around the text.
        tv.setPadding(tPadding, tPadding, tPadding, tPadding);
        tv.setText(s);
        return tv;
    }
}
