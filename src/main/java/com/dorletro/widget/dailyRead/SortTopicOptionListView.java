/*
 * Builds a vertical column of tappable option rows from a list of option beans and reports each
 * tap to a listener. setData inflates one row per bean, tags the row with its list position and
 * routes its clicks to onClick. onClick greys out and disables the tapped row, then passes the
 * bean's answer code, position and bean to the listener. unSelect undoes that greying for one row
 * so it can be tapped again. Rows exist only after setData has run, so taps and unSelect have
 * nothing to act on before it.
 */
package com.dorletro.widget.dailyRead;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class SortTopicOptionListView extends LinearLayout implements View.OnClickListener {
    public interface IOnSelectListener {
        public void onSelect(String answer, int index, TopicInfoBean.TopicItemOptionListBean selectItem);
    }

    private IOnSelectListener listener;
    private List<TopicInfoBean.TopicItemOptionListBean> topicItemOptionList;

    public SortTopicOptionListView(Context context) {
        super(context);
    }

    public SortTopicOptionListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SortTopicOptionListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Each row gets the y12 dimension as both top and bottom margin, and LinearLayout margins add
     * rather than overlap, so two neighbouring rows sit twice that distance apart. New rows are
     * appended after any children already present.
     */
    public void setData(List<TopicInfoBean.TopicItemOptionListBean> topicItemOptionList) {
        setOrientation(LinearLayout.VERTICAL);
        this.topicItemOptionList = topicItemOptionList;
        for (int i = 0; i < topicItemOptionList.size(); i++) {
            View view = createItemView(i, topicItemOptionList.get(i));
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int) ResUtil.getDimen(getContext(), R.dimen.y12);
            layoutParams.bottomMargin = (int) ResUtil.getDimen(getContext(), R.dimen.y12);
            view.setLayoutParams(layoutParams);
            view.setOnClickListener(this);
            addView(view);
        }
    }

    /**
     * The row is inflated with a null parent, so it gets no layout params from its XML root;
     * setData assigns them instead. The tag holds the list position that onClick and unSelect read
     * back. Appending "" turns the title into text, so a null title shows as "null".
     */
    private View createItemView(int index, TopicInfoBean.TopicItemOptionListBean topicItemOptionListBean) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sort_topic_option_item_layout, null);
        UnicodeTextView itemTv = view.findViewById(R.id.itemTv);
        itemTv.setText(topicItemOptionListBean.getTitle() + "");
        view.setTag(index);
        return view;
    }

    /**
     * The row is disabled before the listener runs, and a disabled row does not fire clicks, so a
     * second tap on it does nothing until unSelect re-enables it. The size check skips the
     * listener when the stored list is shorter than the tapped position.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int index = (int) v.getTag();
        UnicodeTextView itemTv = v.findViewById(R.id.itemTv);
        itemTv.setTextColor(getResources().getColor(R.color.gr_999));
        v.setEnabled(false);
        if (listener != null && topicItemOptionList != null && index < topicItemOptionList.size()) {
            listener.onSelect(topicItemOptionList.get(index).getAnswerScode() + "", index, topicItemOptionList.get(index));
        }
    }

    /**
     * Puts back the normal text colour and enables the row again. Indexes at or past the child
     * count are ignored.
     */
    public void unSelect(int index) {
        if (index < getChildCount()) {
            View view = getChildAt(index);
            UnicodeTextView itemTv = view.findViewById(R.id.itemTv);
            itemTv.setTextColor(getResources().getColor(R.color.text_333));
            view.setEnabled(true);
        }
    }

    public void setOnSelectListener(IOnSelectListener listener) {
        this.listener = listener;
    }
}
