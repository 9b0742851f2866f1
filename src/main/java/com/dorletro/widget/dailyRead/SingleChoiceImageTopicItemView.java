/*
 * Shows one single-choice question whose options are images: a 1-based number, an optional title
 * and a TagFlowLayout of options built from the question's option list. setData has to run first.
 * It binds the data, allows one selection that cannot be cancelled, and passes selections on to
 * the caller's IOnSelectListener. getAnswer reads the selected position back into a
 * TopicRecordDetailBean and marks that option as checked in the list the adapter displays.
 */
package com.dorletro.widget.dailyRead;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.Interface.IOnSelectListener;
import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.bean.TopicRecordDetailBean;
import com.dorletro.dailyRead.adapter.ImageViewOptionsListAdapter;
import com.syvaNo.weight.TagFlowLayout;

import java.util.List;
import java.util.Set;

/**
 * 图片题型
 */
public class SingleChoiceImageTopicItemView extends RelativeLayout {
    private TextView indexTv;
    private TextView contentTv;
    private IOnSelectListener onSelectListener;
    /**
     * Becomes true on the first selection reported while a listener is set, and nothing here
     * resets it, not even a later setData.
     */
    private boolean isSelect = false;
    private TagFlowLayout optionsLayout;
    private TopicInfoBean topicInfoBean;
    private ImageViewOptionsListAdapter adapter;
    private List<TopicInfoBean.TopicItemOptionListBean> topicItemOptionList;

    public SingleChoiceImageTopicItemView(Context context) {
        super(context);
        initView(context);
    }

    public SingleChoiceImageTopicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SingleChoiceImageTopicItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.single_choice_topic_item_layout, this);
        indexTv = (TextView) findViewById(R.id.indexTv);
        contentTv = (TextView) findViewById(R.id.contentTv);
        optionsLayout = (TagFlowLayout) findViewById(R.id.optionsLayout);
        // Removes the spacing between option items in both directions.
        optionsLayout.setHorizontalPadding(0);
        optionsLayout.setVerticalPadding(0);
    }

    public void setData(TopicInfoBean topicInfoBean, int index) {
        if (topicInfoBean == null) {
            return;
        }
        // The integer addition runs before the concatenation, so index 0 shows "1".
        indexTv.setText(index + 1 + "");
        this.topicInfoBean = topicInfoBean;
        if (TextUtils.isEmpty(topicInfoBean.getTitle())) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setText(topicInfoBean.getTitle());
        }
        topicItemOptionList = topicInfoBean.getTopicItemOptionList();
        adapter = new ImageViewOptionsListAdapter(getContext(), R.layout.options_list_item_iamge_view_layout, topicItemOptionList);
        optionsLayout.setAdapter(adapter);
        optionsLayout.setMaxSelectCount(1);

        optionsLayout.setCanCancel(false);
        optionsLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Selections made before setOnSelectListener leave isSelect false, so the listener
                // needs to be set before the user can choose.
                if (onSelectListener != null && selectPosSet.size() > 0) {
                    isSelect = true;
                    onSelectListener.onSelect();
                }
            }
        });
    }

    public TopicRecordDetailBean getAnswer() {
        if (topicInfoBean == null) {
            // Stays null until setData has received a non-null question.
            return null;
        }
        Set<Integer> selectedList = optionsLayout.getSelectedList();
        if (selectedList.size() == 0) {
            // With nothing selected, the answer pairs an empty option id with the question id.
            return new TopicRecordDetailBean("", topicInfoBean.getId());
        }
        int i = 0;
        // Takes the first position the set yields; since at most one can be selected, that is the
        // chosen one.
        for (Integer item : selectedList) {
            i = item;
            break;
        }
        if (topicItemOptionList != null && topicItemOptionList.size() > i) {
            TopicInfoBean.TopicItemOptionListBean topicItemOption = topicItemOptionList.get(i);
            // Marks the option checked in the list the adapter shows and refreshes it, so each
            // call also changes the displayed state.
            topicItemOption.setCheck(true);
            adapter.notifyDataChanged();

            return new TopicRecordDetailBean(topicItemOption.getId() + "", topicInfoBean.getId());
        } else {
            // A position beyond the option list, or a null list, also gives an empty option id.
            return new TopicRecordDetailBean("", topicInfoBean.getId());
        }
    }

    public boolean isSelect() {
        return isSelect;
    }


    public void setOnSelectListener(IOnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

}
