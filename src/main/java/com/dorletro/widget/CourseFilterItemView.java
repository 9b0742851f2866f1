/*
 * Shows a filter row: a title plus a flow of selectable tags. Position 0 is a synthetic "all" tag
 * placed before the caller's items. setData copies the list into beanList behind that tag,
 * refreshes the adapter and restores the selection from each bean's selected flag. The click
 * handler keeps "all" exclusive of the other tags. enterSelect writes the adapter's checked
 * positions back into the original beans and collects their values. Adapter positions are
 * therefore one higher than indices in dataBeans.
 */
package com.dorletro.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorletro.Interface.IRefreshDataCallback;
import com.dorletro.R;
import com.dorletro.bean.TagBean;
import com.dorletro.curriculum.adapter.CourseFilterTagAdapter;
import com.syvaNo.adapter.TagAdapter;
import com.syvaNo.weight.TagFlowLayout;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * description： 课程筛选条目
 */
public class CourseFilterItemView<T extends TagBean> extends LinearLayout implements IRefreshDataCallback {

    private UnicodeTextView titleTv;
    private TagFlowLayout tagFlowLayout;
    private TagAdapter tagAdapter;
    /**
     * dataBeans is the caller's list without the "all" tag. beanList backs the adapter, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<T> dataBeans;
    private List<T> beanList = new ArrayList<>();
    private boolean hasReset = false;

    public CourseFilterItemView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CourseFilterItemView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CourseFilterItemView(Context context, List<T> list) {
        super(context);
        init(context);
        setData(list);
    }

    private void init(Context context) {
        inflate(context, R.layout.filter_item_layout, this);
        titleTv = findViewById(R.id.typeTitleTv);
        tagFlowLayout = findViewById(R.id.tagFlowLayout);
        // Tapping a real tag while something is selected drops "all" from the selection. Tapping
        // "all", or an empty selection, falls back to "all" alone.
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            Set<Integer> selectedList = tagFlowLayout.getSelectedList();
            if (position != 0 && selectedList != null && selectedList.size() != 0) {
                selectedList.remove(0);
                tagAdapter.setSelectedList(selectedList);
            } else {
                // 默认选中第一个
                tagAdapter.setSelectedList(0);
            }
            return false;
        });
        // The adapter receives beanList itself, which is why setData mutates that list instead of
        // assigning a new one.
        tagAdapter = new CourseFilterTagAdapter<>(context, beanList);
        tagFlowLayout.setAdapter(tagAdapter);
    }

    public void setData(List<T> dataBeans) {
        // A null list is ignored, so the current tags and selection stay as they were.
        if (dataBeans == null) {
            return;
        }
        this.dataBeans = dataBeans;
        beanList.clear();
        beanList.addAll(dataBeans);
        TagBean tagBean = new TagBean();
        tagBean.setAll(true);
        // The prepended item is a plain TagBean marked with setAll(true), and it takes adapter
        // position 0.
        beanList.add(0, (T) tagBean);
        tagAdapter.notifyDataChanged();
        initSelect();
    }

    public void refreshData() {
        setData(dataBeans);
    }

    public void setTitle(String title) {
        titleTv.setText("" + title);
    }

    public void setTitle(@StringRes int stringId) {
        titleTv.setText(stringId);
    }

    /**
     * Only true changes the limit, setting it to -1. False leaves whatever limit is already set.
     */
    public void setMultiple(boolean multiple) {
        if (multiple) {
            tagFlowLayout.setMaxSelectCount(-1);
        }
    }

    public void setUniterming(boolean uniterming) {
        if (uniterming) {
            tagFlowLayout.setMaxSelectCount(1);
        }
    }

    /**
     * If no bean is flagged as selected, "all" is selected, so the row never starts with nothing
     * chosen.
     */
    private void initSelect() {
        Set<Integer> selectedPositions = new HashSet<>();
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i).isSelected()) {
                selectedPositions.add(i);
            }
        }
        if (selectedPositions.size() == 0) {
            tagAdapter.setSelectedList(0);
        } else {
            tagAdapter.setSelectedList(selectedPositions);
        }
    }

    public List<String> enterSelect() {
        List<String> values = new ArrayList<>();
        if (dataBeans == null) {
            return values;
        }
        HashSet<Integer> preCheckedList = tagAdapter.getPreCheckedList();
        for (int i = 0; i < dataBeans.size(); i++) {
            TagBean tagBean = dataBeans.get(i);
            // Offset by one for the "all" tag. For example, checked positions {0, 2} mark only
            // dataBeans[1] as selected and return its value; "all" adds nothing.
            boolean contains = preCheckedList.contains(i + 1);
            tagBean.setSelected(contains);
            if(contains){
                values.add(tagBean.getValue());
            }
        }
        return values;
    }

    @Override
    public void onRefresh(Object o) {
        setData((List<T>) o);
    }

    @Override
    public void onReSet() {
        hasReset = true;
        // Selects only "all" in the adapter. The beans' selected flags stay unchanged until
        // enterSelect runs.
        tagAdapter.setSelectedList(0);
    }

    @Override
    public void reStore() {

    }

}
