/*
 * Shows a filter panel with two collapsible three-column grids: days, and the hour slots of the
 * currently chosen day. setData copies the given days, puts a built "all" day with 24 hourly slots
 * in front, and puts an "all" hour in front of every day's hours. hoursList always mirrors the
 * hours of one day, so the day click handler refills it whenever the selection moves. getSelectDay
 * and getSelectHour read the selection back, giving an empty string for "all", and onReSet puts
 * every list back on its "all" entries.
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
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.booking.adapter.RecycleViewSimpleAdapter;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class FilterClassDateItemView extends LinearLayout implements IRefreshDataCallback {


    private RecyclerViewForScrollView dayRv,hourRv;
    private RecycleViewSimpleAdapter dayAdapter, hourAdapter;
    /**
     * Holds the caller's day beans plus the built "all" day at index 0. The bean objects are
     * shared, so selection flags and the added "all" hours are written into the caller's objects.
     */
    private List<FilterTimeListBean> dayList = new ArrayList<>();
    /**
     * Backs hourAdapter and holds the hour beans of whichever day is shown.
     */
    private List<FilterTimeListBean.HoursBean> hoursList = new ArrayList<>();
    private LinearLayout dayLayout,hourLayout;
    private UnicodeTextView dayStateIconTv,hourStateIconTv;

    /**
     * The XML constructors only inflate. The grids stay empty until onRefresh supplies data.
     */
    public FilterClassDateItemView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        intView(context);
    }

    public FilterClassDateItemView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intView(context);
    }

    public FilterClassDateItemView(Context context, List<FilterTimeListBean> list) {
        super(context);
        intView(context);
        setData(list);
    }

    private void intView(Context context){
        LayoutInflater.from(context).inflate(R.layout.filter_class_date_item_layout,this);
        dayRv = (RecyclerViewForScrollView) findViewById(R.id.dayRv);
        hourRv = (RecyclerViewForScrollView) findViewById(R.id.hourRv);
        dayLayout = (LinearLayout) findViewById(R.id.dayLayout);
        hourLayout = (LinearLayout) findViewById(R.id.hourLayout);
        dayStateIconTv = (UnicodeTextView) findViewById(R.id.dayStateIconTv);
        hourStateIconTv = (UnicodeTextView) findViewById(R.id.hourStateIconTv);
    }

    private void setData(List<FilterTimeListBean> list) {

    // Returning here leaves both adapters null. Because setEvents is only called from setData, no
    // click handlers are attached either.
    if (list == null || list.size() == 0) {
        return;
    }

    dayList.clear();
    dayList.addAll(list);


    //自定义一个天,也就是显示所有天的时间,默认选中
    FilterTimeListBean filterTimeListBean = new FilterTimeListBean();
    filterTimeListBean.setSelected(true);
    filterTimeListBean.setAll(true);//手动设置为全局选择
    filterTimeListBean.setText(ResUtil.getString(getContext(),R.string.all));
    List<FilterTimeListBean.HoursBean> hoursBeans = new ArrayList<>();
    for (int i = 0; i < 24; i++) {
        FilterTimeListBean.HoursBean hoursBean = new FilterTimeListBean.HoursBean();
        // Hours below ten get a leading zero: i = 7 gives the name "07:00" and i = 15 gives
        // "15:00". The value is the bare number, such as "7".
        String name = (i >= 10 ? i : ("0" + i)) + ":00";
        hoursBean.setValue(""+i);
        hoursBean.setName(name);
        hoursBeans.add(hoursBean);
    }

    filterTimeListBean.setHours(hoursBeans);
    // Index 0 is the built day, so each day-grid position is one more than the caller's list
    // index.
    dayList.add(0,filterTimeListBean);

    //手动在每天的时间段最前面加个全部
    for (int i = 0; i < dayList.size(); i++) {
        FilterTimeListBean dayBean = dayList.get(i);
        // Only the built day is forced on. The caller's days keep whatever selected flag they came
        // with.
        if (i == 0) {
            dayBean.setSelected(true);
        }
        // Each day must have a non-null, modifiable hours list, because an entry is inserted at
        // its front.
        List<FilterTimeListBean.HoursBean> hours = dayBean.getHours();
        FilterTimeListBean.HoursBean hoursBean = new FilterTimeListBean.HoursBean();
        hoursBean.setName(ResUtil.getString(getContext(),R.string.all));
        hoursBean.setValue(ResUtil.getString(getContext(),R.string.all));
        hoursBean.setAll(true);
        // The "all" hour starts selected in every day. Any hour that arrived selected also stays
        // selected.
        hoursBean.setSelected(true);
        hours.add(0, hoursBean);
    }

    hoursList.clear();
    // The hour grid starts on the built day's hours: "all" followed by 00:00 through 23:00, 25
    // entries in total.
    hoursList.addAll(dayList.get(0).getHours());


    //设置上课周期
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
    dayRv.setLayoutManager(gridLayoutManager);
    dayAdapter = new RecycleViewSimpleAdapter<FilterTimeListBean>(getContext(), R.layout.course_tag_text_layout, dayList);
    dayRv.setAdapter(dayAdapter);

    //设置上课时间段
    GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 3);
    hourRv.setLayoutManager(mGridLayoutManager);
    hourAdapter = new RecycleViewSimpleAdapter<FilterTimeListBean.HoursBean>(getContext(), R.layout.course_tag_text_layout, hoursList);
    hourRv.setAdapter(hourAdapter);

    setEvents();
}

    private void setEvents(){

        dayAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Ignores a position that is no longer inside the list.
                if (dayList == null || dayList.size() <= position){
                    return;
                }

                // Keeps a single day selected by clearing every flag before setting the clicked
                // one.
                for (FilterTimeListBean day:dayList){
                    day.setSelected(false);
                }

                FilterTimeListBean filterTimeListBean = dayList.get(position);
                filterTimeListBean.setSelected(true);//选中事件

                // hourAdapter was built over this same list instance, so the list is cleared and
                // refilled rather than replaced. The hour beans keep their own flags, so returning
                // to a day shows the hour last chosen there.
                hoursList.clear();
                if (filterTimeListBean.getHours() != null){
                    hoursList.addAll(filterTimeListBean.getHours());
                }
                hourAdapter.notifyDataSetChanged();

                dayAdapter.notifyDataSetChanged();

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        hourAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                if (hoursList == null || hoursList.size() <= position){
                    return;
                }

                // Single selection applies only within the shown day. Hour flags in other days are
                // left untouched.
                for (FilterTimeListBean.HoursBean hour:hoursList){
                    hour.setSelected(false);
                }

                FilterTimeListBean.HoursBean hoursBean = hoursList.get(position);
                hoursBean.setSelected(true);//选中事件

                hourAdapter.notifyDataSetChanged();

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });


        // Each header toggles its grid between VISIBLE and GONE. It sets the icon to the down
        // string while open and the right string while collapsed.
        dayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               if (dayRv.getVisibility() == View.VISIBLE){
                   dayRv.setVisibility(View.GONE);
                   dayStateIconTv.setText(R.string.right_icon);
               }else{
                   dayRv.setVisibility(View.VISIBLE);
                   dayStateIconTv.setText(R.string.down_icon);
               }
            }
        });

        hourLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hourRv.getVisibility() == View.VISIBLE){
                    hourRv.setVisibility(View.GONE);
                    hourStateIconTv.setText(R.string.right_icon);
                }else{
                    hourRv.setVisibility(View.VISIBLE);
                    hourStateIconTv.setText(R.string.down_icon);
                }
            }
        });
    }

    /**
     * Returns the value of the first selected day that is not the built "all" day. It returns ""
     * when only "all" is selected.
     */
    public String getSelectDay() {
        String day = "";
        for (FilterTimeListBean filterTimeListBean : dayList) {
            if (filterTimeListBean.isSelected() && !filterTimeListBean.isAll()) {
                day = filterTimeListBean.getValue();
                break;
            }
        }

        return day;
    }

    /**
     * Returns the first selected hour's value, or "" when that hour is the "all" entry. If nothing
     * is selected, it falls back to the first entry's value; after setData that is the "all"
     * entry, whose value is the localized "all" text.
     */
    public String getSelectHour() {
        for (FilterTimeListBean.HoursBean hour : hoursList) {
            if (hour.isSelected()) {
                return hour.isAll()?"":hour.getValue();
            }
        }
        return hoursList != null && hoursList.size() > 0 ? hoursList.get(0).getValue() : "";
    }

    /**
     * obj must be a List of FilterTimeListBean. The cast is unchecked, and the data is rebuilt
     * through setData.
     */
    @Override
    public void onRefresh(Object obj) {
        setData((List<FilterTimeListBean>) obj);
    }

    @Override
    public void reStore() {

    }

    @Override
    public void onReSet() {
       // Nothing to reset before data has been set.
       if(dayList.size() == 0){
           return;
       }
        for (FilterTimeListBean filterTimeListBean : dayList) {
            // Selects exactly the entries flagged as "all": the built day, and the "all" hour of
            // every day.
            filterTimeListBean.setSelected(filterTimeListBean.isAll());

            List<FilterTimeListBean.HoursBean> hours = filterTimeListBean.getHours();
            for (FilterTimeListBean.HoursBean hoursBean : hours) {
                hoursBean.setSelected(hoursBean.isAll());
            }

        }
        dayAdapter.notifyDataSetChanged();
        // Points the hour grid back at the built day's hours so that it matches the day that is
        // now selected.
        hoursList.clear();
        hoursList.addAll(dayList.get(0).getHours());
        hourAdapter.notifyDataSetChanged();

    }
}
