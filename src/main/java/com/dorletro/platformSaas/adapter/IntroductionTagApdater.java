/*
 * Builds each tag in a FlowLayout as a new grey, padded TextView on a rounded background. Nothing
 * is reused between calls.
 */
package com.dorletro.platformSaas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorletro.platformSaas.R;
import com.syvaNo.adapter.TagAdapter;
import com.syvaNo.util.SizeUtils;
import com.syvaNo.weight.FlowLayout;

import java.util.List;

/**
 * 课程介绍 / 老师信息的标签
 */
public class IntroductionTagApdater extends TagAdapter<String> {

    public IntroductionTagApdater(List<String> list) {
        super(list);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        Context context = parent.getContext();
        // A fresh view is created on every call, since this adapter is given no view to reuse.
        TextView tv = new TextView(context);
        //设置文字颜色
        tv.setTextColor(context.getResources().getColor(R.color.color_666666));
        //设置文字大小
        tv.setTextSize(SizeUtils.px2sp(context.getResources().getDimensionPixelOffset(R.dimen.x24)));
        //设置背景
        tv.setBackgroundResource(R.drawable.bg_introduction_tag_saas);
        //设置内容填充
        int hPadding = context.getResources().getDimensionPixelOffset(R.dimen.x20);
        int vPadding = context.getResources().getDimensionPixelOffset(R.dimen.x8);
        tv.setPadding(hPadding, vPadding, hPadding, vPadding);
        tv.setText(s);
        return tv;
    }
}
