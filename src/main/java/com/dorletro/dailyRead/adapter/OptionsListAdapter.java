/*
 * Supplies text chips for a FlowLayout of answer options through TagAdapter. getView builds one
 * chip per option and colours a checked option green when it is an answer and red when not.
 * Tapping switches a chip between a gray selected background and the normal one.
 */
package com.dorletro.dailyRead.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.syvaNo.adapter.TagAdapter;
import com.syvaNo.weight.FlowLayout;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class OptionsListAdapter extends TagAdapter<TopicInfoBean.TopicItemOptionListBean> {
    private final int layoutId;
    private final Context context;

    public OptionsListAdapter(Context context, @LayoutRes int layoutId,
                              List<TopicInfoBean.TopicItemOptionListBean> mValues) {
        super(mValues);
        this.layoutId = layoutId;
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, TopicInfoBean.TopicItemOptionListBean t) {

        View view = LayoutInflater.from(context).inflate(layoutId, null);
        UnicodeTextView optionTv = view.findViewById(R.id.optionTv);
        // A title equal to exactly √ or × is shown through the is_right_icon or wrong_icon string
        // resource instead of the raw character. Any other title is shown as is, and + "" turns a
        // null title into the text "null".
        if ("√".equals(t.getTitle())) {
            optionTv.setText(R.string.is_right_icon);
        } else if ("×".equals(t.getTitle())) {
            optionTv.setText(R.string.wrong_icon);
        } else {
            optionTv.setText(t.getTitle() + "");
        }

        // The green and red backgrounds come from the data. Later taps replace them through
        // onSelected and unSelected, which do not look at isIsAnswer.
        if (t.isCheck()) {
            optionTv.setBackgroundResource(t.isIsAnswer() ? R.drawable.option_select_bg_shape_green : R.drawable.option_select_bg_shape_red);
        } else {
            optionTv.setBackgroundResource(R.drawable.option_normal_bg_shape);
        }
        return view;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        UnicodeTextView optionTv = view.findViewById(R.id.optionTv);
        optionTv.setBackgroundResource(R.drawable.option_select_bg_shape_gray);
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        UnicodeTextView optionTv = view.findViewById(R.id.optionTv);
        optionTv.setBackgroundResource(R.drawable.option_normal_bg_shape);
    }
}
