/*
 * Shows one group of teacher labels as a header row plus a three-column grid of toggleable labels,
 * built once from the bean given to the constructor. Tapping a label flips the selected flag on
 * that label bean and redraws the grid. Tapping the header row collapses or expands the grid and
 * swaps the arrow text. Selection is stored on the label beans themselves, so getSelectedList
 * reads it back from them and onReSet clears it there.
 */
package com.dorletro.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorletro.Interface.IRefreshDataCallback;
import com.dorletro.R;
import com.dorletro.bean.TeacherLabelListBean;
import com.dorletro.booking.adapter.RecycleViewSimpleAdapter;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class FilterTeacherLabelsItemView extends LinearLayout implements IRefreshDataCallback {

    private UnicodeTextView titleTv;
    private LinearLayout labelLayout;
    private UnicodeTextView stateIconTv;
    private RecyclerViewForScrollView labelRv;
    private RecycleViewSimpleAdapter adapter;
    /**
     * The same list object is handed to the adapter, so flipping a flag on one of its items is
     * what the grid redraws from; it stays null when the constructor gets a null bean.
     */
    private List<TeacherLabelListBean.DataBean.LabelsBean> labelList;
    public FilterTeacherLabelsItemView(Context context, TeacherLabelListBean.DataBean bean) {
        super(context);
        initView(context);
        setData(bean);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.filter_teacher_labels_item_layout, this);
        titleTv = (UnicodeTextView) findViewById(R.id.titleTv);
        labelLayout = (LinearLayout) findViewById(R.id.labelLayout);
        stateIconTv = (UnicodeTextView) findViewById(R.id.stateIconTv);
        labelRv = (RecyclerViewForScrollView) findViewById(R.id.labelRv);
    }

    /**
     * A null bean returns at once, leaving labelList and adapter null and no click listeners
     * registered; the header keeps its inflated text and cannot collapse the grid.
     */
    private void setData(TeacherLabelListBean.DataBean bean) {
        if (bean==null)return;
        labelList = bean.getLabels();
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        labelRv.setLayoutManager(manager);

        adapter = new RecycleViewSimpleAdapter(getContext(), R.layout.course_tag_text_layout,labelList);
        labelRv.setAdapter(adapter);
        // Concatenating with "" makes a null name show as the text "null" instead of throwing.
        titleTv.setText(bean.getCName()+"");

        // Must run after the adapter is created, because setEvents registers its item listener on
        // that adapter.
        setEvents();
    }

    private void setEvents() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                // Positions at or past the list size are ignored rather than throwing.
                if (labelList!=null&&labelList.size()>position) {
                    TeacherLabelListBean.DataBean.LabelsBean labelsBean = labelList.get(position);
                    labelsBean.setSelected(!labelsBean.isSelected());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return false;
            }
        });
        labelLayout.setOnClickListener(view -> {
            // Only VISIBLE counts as expanded; a grid that is GONE or INVISIBLE is made visible
            // and gets the down arrow.
            if (labelRv.getVisibility()==VISIBLE){
                labelRv.setVisibility(GONE);
                stateIconTv.setText(R.string.right_icon);
            }else{
                labelRv.setVisibility(VISIBLE);
                stateIconTv.setText(R.string.down_icon);
            }
        });
    }

    @Override
    public void onRefresh(Object data) {

    }

    @Override
    public void reStore() {

    }

    /**
     * Collects the ids of selected labels in list order; for example, ids 4, 7 and 9 with 7 and 9
     * selected give [7, 9], and no loaded labels give an empty list.
     */
    public List<Integer> getSelectedList() {
        List<Integer> list = new ArrayList<>();
        if (labelList==null)return list;
        for (TeacherLabelListBean.DataBean.LabelsBean labelsBean : labelList) {
            if (labelsBean.isSelected()){
                list.add(labelsBean.getId());
            }
        }
        return list;
    }

    @Override
    public void onReSet() {
        // labelList is null exactly when setData bailed out, in which case adapter is also null,
        // so this check keeps the notify call from failing.
        if (labelList==null)return;
        for (TeacherLabelListBean.DataBean.LabelsBean labelsBean : labelList) {
            labelsBean.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }
}
