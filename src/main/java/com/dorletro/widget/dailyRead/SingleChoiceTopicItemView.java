/*
 * Shows one single-choice text question: a 1-based number, an optional title and a TagFlowLayout
 * of text options. setData measures each option title against a one-line width and chooses between
 * two item layouts from the result. It then sets a single, non-cancellable selection and passes
 * selections on to the caller's IOnSelectListener. getAnswer turns the selected position into a
 * TopicRecordDetailBean and marks that option as checked.
 */
package com.dorletro.widget.dailyRead;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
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
import com.dorletro.dailyRead.adapter.OptionsListAdapter;
import com.syvaNo.weight.TagFlowLayout;

import java.util.List;
import java.util.Set;

/**
 * 选择题
 */
public class SingleChoiceTopicItemView extends RelativeLayout {
    private TextView indexTv;
    private TextView contentTv;
    private IOnSelectListener onSelectListener;
    private boolean isSelect = false;
    private TagFlowLayout optionsLayout;
    private TopicInfoBean topicInfoBean;
    private OptionsListAdapter adapter;
    private List<TopicInfoBean.TopicItemOptionListBean> topicItemOptionList;

    public SingleChoiceTopicItemView(Context context) {
        super(context);
        initView(context);
    }

    public SingleChoiceTopicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SingleChoiceTopicItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.single_choice_topic_item_layout, this);
        indexTv = (TextView) findViewById(R.id.indexTv);
        contentTv = (TextView) findViewById(R.id.contentTv);
        optionsLayout = (TagFlowLayout) findViewById(R.id.optionsLayout);
        optionsLayout.setHorizontalPadding(0);
        optionsLayout.setVerticalPadding(0);

    }


    public void setData(TopicInfoBean topicInfoBean, int index) {
        if (topicInfoBean == null) {
            return;
        }
        // The integer addition runs first, so index 2 shows "3".
        indexTv.setText(index + 1 + "");
        this.topicInfoBean = topicInfoBean;
        if (TextUtils.isEmpty(topicInfoBean.getTitle())) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setText(topicInfoBean.getTitle());
        }
        topicItemOptionList = topicInfoBean.getTopicItemOptionList();

        // 适合显示到一行的最大长度
        float appropriateLength = getResources().getDimension(R.dimen.x280);
        boolean isDoubleLine = false;
        // The option list and each title must be non-null here. The loop stops at the first title
        // wider than the limit, and that one title switches every option to the overflow layout.
        for (TopicInfoBean.TopicItemOptionListBean itemOption : topicItemOptionList) {
            if (appropriateLength <  getTextWidth(itemOption.getTitle())) {
                isDoubleLine = true;
                break;
            }
        }

        // 根据选项是否超出一行的长度 选择使用哪个布局
        adapter = new OptionsListAdapter(getContext(), isDoubleLine ? R.layout.options_overflow_list_item_view_layout : R.layout.options_list_item_view_layout, topicItemOptionList);
        optionsLayout.setAdapter(adapter);
        optionsLayout.setMaxSelectCount(1);

        optionsLayout.setCanCancel(false);
        optionsLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                if (onSelectListener != null && selectPosSet.size() > 0) {
                    // Set only while a listener exists and never cleared, so choices made before
                    // setOnSelectListener leave it false.
                    isSelect = true;
                    onSelectListener.onSelect();
                }
            }
        });
    }

    /**
     * Returns the glyph bounds width at the x32 text size rather than the advance width from
     * measureText, so letter spacing and side bearings are not counted.
     */
    private int getTextWidth(String str){
        Paint paint = new Paint();
        paint.setTextSize(getResources().getDimension(R.dimen.x32));
        Rect rect= new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.width();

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
        // Reads the first position the set yields; selection is capped at one, so that is the
        // chosen option.
        for (Integer item : selectedList) {
            i = item;
            break;
        }
        if (topicItemOptionList != null && topicItemOptionList.size() > i) {
            TopicInfoBean.TopicItemOptionListBean topicItemOption = topicItemOptionList.get(i);
            // Marks the chosen option in the adapter's list and refreshes the display, so calling
            // getAnswer changes what is shown.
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
