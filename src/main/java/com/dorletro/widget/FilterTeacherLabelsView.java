/*
 * Stacks one FilterTeacherLabelsItemView per label group in contentLayout and keeps them in
 * itemViewList, so that selection queries and resets reach every group. Building happens once, in
 * the constructor; a null list leaves the view empty.
 */
package com.dorletro.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dorletro.Interface.IRefreshDataCallback;
import com.dorletro.R;
import com.dorletro.bean.TeacherLabelListBean;

import java.util.ArrayList;
import java.util.List;

public class FilterTeacherLabelsView extends LinearLayout implements IRefreshDataCallback {

    private LinearLayout contentLayout;
    /**
     * Created at declaration so getSelectedList and onReSet still work, on an empty list, when
     * setData returned early; its order matches the order of children added to contentLayout.
     */
    private List<FilterTeacherLabelsItemView> itemViewList = new ArrayList<>();
    public FilterTeacherLabelsView(Context context, List<TeacherLabelListBean.DataBean> labelList) {
        super(context);
        initView(context);
        setData(labelList);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.filter_teacher_labels_layout, this);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
    }

    private void setData(List<TeacherLabelListBean.DataBean> labelList) {
        if (labelList==null)return;
        for (int i = 0; i < labelList.size(); i++) {
            FilterTeacherLabelsItemView itemView = new FilterTeacherLabelsItemView(getContext(),labelList.get(i));
            contentLayout.addView(itemView);
            itemViewList.add(itemView);
        }
    }

    @Override
    public void onRefresh(Object data) {

    }

    @Override
    public void reStore() {

    }

    /**
     * Concatenates each group's selected ids in group order without removing duplicates; for
     * example, group A giving [3] and group B giving [5, 8] yields [3, 5, 8].
     */
    public List<Integer> getSelectedList() {
        List<Integer> list  = new ArrayList<>();
        for (FilterTeacherLabelsItemView filterTeacherLabelsItemView : itemViewList) {
            List<Integer> selectedList = filterTeacherLabelsItemView.getSelectedList();
            list.addAll(selectedList);
        }
        return list;
    }

    @Override
    public void onReSet() {
        // Each group clears its own flags and redraws its own grid.
        for (FilterTeacherLabelsItemView filterTeacherLabelsItemView : itemViewList) {
            filterTeacherLabelsItemView.onReSet();
        }
    }
}
