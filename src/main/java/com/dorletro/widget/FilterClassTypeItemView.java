/*
 * Shows a titled grid of tag beans from which exactly one can be picked. Only the data constructor
 * inflates the layout and builds the grid, so views made from XML have no children and no adapter.
 * setData records which item arrived selected, binds the adapter and wires the click handler. Each
 * click moves the selection and reports the chosen bean to an optional listener, and onReSet
 * returns to the recorded item.
 */
package com.dorletro.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorletro.Interface.IRefreshDataCallback;
import com.dorletro.R;
import com.dorletro.bean.TagBean;
import com.dorletro.booking.adapter.RecycleViewSimpleAdapter;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class FilterClassTypeItemView<T extends TagBean> extends LinearLayout implements IRefreshDataCallback {

    private UnicodeTextView titleTv;
    private RecyclerViewForScrollView typeRv;
    private RecycleViewSimpleAdapter typeAdapter;
    private List<T> types = new ArrayList<>();
    /**
     * Index that onReSet restores. If several items arrive selected the last one wins; if none do,
     * it stays 0.
     */
    private int normalTypeIndex = 0;
    private IOnTypeSelectedListener onTypeSelectedListener;

    public FilterClassTypeItemView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterClassTypeItemView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * spacnCount becomes the grid's column count, and GridLayoutManager rejects values below 1.
     */
    public FilterClassTypeItemView(Context context, List<T> types, String title, int spacnCount) {
        super(context);
        intView(context,spacnCount);
        setData(types,title);

    }

    private void intView(Context context,int spacnCount){
        LayoutInflater.from(context).inflate(R.layout.filter_class_type_item_layout,this);
        typeRv = (RecyclerViewForScrollView) findViewById(R.id.classTypeRv);
        titleTv = (UnicodeTextView) findViewById(R.id.titleTv);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spacnCount);
        typeRv.setLayoutManager(gridLayoutManager);
    }

    private void setData(List<T> data,String title){

        if (data == null || data.size() == 0) {
            return;
        }

        // types shares the same bean objects as data, which the adapter is built over. Flag
        // changes made through types therefore show in the grid.
        types.addAll(data);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()){
                normalTypeIndex = i;
            }
        }

        titleTv.setText(title);
        typeAdapter = new RecycleViewSimpleAdapter<T>(getContext(), R.layout.course_tag_text_layout, data);
        typeRv.setAdapter(typeAdapter);



        setEvents();
    }

    private void setEvents(){
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Ignores a position that is no longer inside the list.
                if (types == null || types.size() <= position){
                    return;
                }

                // Clears every flag first so that only the clicked item stays selected.
                for (TagBean tagBean:types){
                    tagBean.setSelected(false);
                }

                TagBean item = types.get(position);
                item.setSelected(true);//选中事件
                typeAdapter.notifyDataSetChanged();


                // The listener runs after the grid is refreshed and receives the clicked bean.
                if (onTypeSelectedListener != null){
                    onTypeSelectedListener.onSelected(item);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }





    /**
     * Returns the first selected item, otherwise the first item, or null when the list is empty.
     */
    public T getSelectItem(){
        T selectItem = null;
        for (T item : types){
            if (item.isSelected()){
                selectItem = item;
                break;
            }
        }

        if (selectItem == null && types != null && types.size() > 0){
            selectItem = types.get(0);
        }
        return selectItem;
    }



    @Override
    public void onRefresh(Object obj) {

    }

    @Override
    public void reStore() {

    }

    @Override
    public void onReSet() {

        // Example: with normalTypeIndex 2, item 2 is selected and all the others are cleared.
        for (int i = 0; i < types.size(); i++) {
            types.get(i).setSelected(i==normalTypeIndex);
        }
        typeAdapter.notifyDataSetChanged();
    }


    /**
     * Callback for a tag picked in the grid.
     */
    public interface IOnTypeSelectedListener<T extends TagBean>{
        void onSelected(T t);
    }

    public void setonTypeSelectedListener(IOnTypeSelectedListener onTypeSelectedListener) {
        this.onTypeSelectedListener = onTypeSelectedListener;
    }




}
