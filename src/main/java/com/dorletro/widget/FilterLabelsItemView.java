/*
 * Shows a flow of tags with a built "all" tag at position 0, which can be limited to single choice
 * or opened to multiple choice. setData keeps the caller's list, copies it into beanList behind
 * the adapter with the "all" tag in front, and rebuilds the selection from the beans' flags. The
 * click handler keeps "all" exclusive of the other tags. enterSelect writes the adapter's checked
 * positions back into the caller's beans and returns their values. The replace button only
 * forwards to a listener.
 */
package com.dorletro.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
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

public class FilterLabelsItemView<T extends TagBean> extends LinearLayout implements IRefreshDataCallback{

    private UnicodeTextView titleTv;
    private UnicodeTextView replaceTv;
    private TagFlowLayout tagFlowLayout;
    private TagAdapter tagAdapter;

    private List<T> beanList = new ArrayList<>();

    private IOnReplaceListener replaceClickListener;
    private boolean hasReset;
    private List<T> dataBeans;

    public FilterLabelsItemView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterLabelsItemView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FilterLabelsItemView(Context context ,List<T> labels){
        super(context);
        init(context);
        setData(labels);
    }

    private void init(Context context){
        inflate(context, R.layout.filter_item_layout,this);
        titleTv = findViewById(R.id.typeTitleTv);
        replaceTv = findViewById(R.id.replaceTv);
        replaceTv.setVisibility(View.VISIBLE );
        tagFlowLayout = findViewById(R.id.tagFlowLayout);


        // Tapping "all", or ending up with nothing selected, selects only "all". Any other tap
        // drops "all" from the set: for example, a set of {0, 2} becomes {2}.
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {

            Set<Integer> selectedList = tagFlowLayout.getSelectedList();
            //点击全部或未选中任何标签时 默认选中全部
            if (position == 0 || selectedList == null || selectedList.size() == 0){
                tagAdapter.setSelectedList(0);
            }else{
                //否则去掉全部选中
                selectedList.remove(0);
                tagAdapter.setSelectedList(selectedList);
            }
            return false;
        });

        // The adapter is built over beanList, which setData clears and refills in place.
        tagAdapter = new CourseFilterTagAdapter(context,beanList);
        tagFlowLayout.setAdapter(tagAdapter);

        replaceTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replaceClickListener != null){
                    replaceClickListener.onReplaceClick();
                }
            }
        });
    }

    public void setData(List<T> list){

        if (list == null){
            return;
        }
        // dataBeans keeps the caller's list for refreshData and enterSelect, while beanList holds
        // that list plus the "all" tag.
        this.dataBeans = list;
        this.beanList.clear();
        this.beanList.addAll(list);


        //手动加个全部
        TagBean tagBean = new TagBean();
        tagBean.setAll(true);
        beanList.add(0,(T)tagBean);

        tagAdapter.notifyDataChanged();
        initSelect();


    }

    public void refreshData(){
        setData(dataBeans);
    }

    public void setTitle(String title){
        this.titleTv.setText(""+title);
    }

    public void setTitle(@StringRes int res){
        this.titleTv.setText(res);
    }

    /**
     * Passing true removes the selection limit with -1. Passing false changes nothing.
     */
    public void setMultiple(boolean v){
        if (v){
            tagFlowLayout.setMaxSelectCount(-1);
        }
    }

    /**
     * Passing true limits the selection to one tag. Passing false changes nothing.
     */
    public void setUniterming(boolean v){
        if (v){
            tagFlowLayout.setMaxSelectCount(1);
        }
    }

    /**
     * 初始化已选列表
     */
    private void initSelect() {

        // Collects adapter positions whose beans are flagged: caller beans 0 and 2 map to
        // positions 1 and 3. When none are flagged, "all" is selected.
        Set<Integer> set = new HashSet<>();
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i).isSelected()){
                set.add(i);
            }
        }

        if (set.size() == 0){
            tagAdapter.setSelectedList(0);
        }else{
            tagAdapter.setSelectedList(set);
        }
    }

    //确定返回后,更新选中状态
    public List<String> enterSelect() {
        List<String> selectLabels = new ArrayList<>();
        if (dataBeans == null){
           return selectLabels;
        }
        // These are adapter positions, so they include the "all" tag. Each caller bean is
        // therefore looked up as i + 1.
        HashSet preCheckedList = tagAdapter.getPreCheckedList();

        for (int i = 0; i < dataBeans.size(); i++) {
            TagBean labels = (TagBean)dataBeans.get(i);
            // Example: a checked set of {0} clears every caller bean and returns an empty list.
            boolean selected = preCheckedList.contains(i + 1);
            labels.setSelected(selected);

            if (selected){
                selectLabels.add(labels.getValue());
            }
        }

        return selectLabels;
    }


    @Override
    public void onRefresh(Object obj) {
        // obj must be a List of beans of the view's type. The cast is unchecked.
        setData((List<T>) obj);
    }

    @Override
    public void reStore() {

    }

    /**
     * Changes only the adapter's selection. The caller's bean flags stay as they were until
     * enterSelect runs.
     */
    @Override
    public void onReSet() {

        hasReset = true;

        //使前面的选项被选中
        tagAdapter.setSelectedList(0);

    }

    public interface IOnReplaceListener{
        void onReplaceClick();
    }

    public void setOnReplaceClickListener(IOnReplaceListener l){
        this.replaceClickListener = l;
    }

}
