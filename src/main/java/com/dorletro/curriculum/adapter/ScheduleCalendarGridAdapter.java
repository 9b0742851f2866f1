/*
 * Shows a month as a grid of day cells, each holding its own vertical list of courses rendered by
 * ScheduleCalendarListAdapter. Every nested adapter created in convert gets this grid adapter as
 * its item click listener. This adapter then forwards course clicks to the listener given through
 * setOnItemOnclickListener. Long clicks are never consumed. New month data goes through setDatas,
 * which refreshes the whole grid.
 */
package com.dorletro.curriculum.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.dorletro.R;
import com.dorletro.bean.ScheduleCalendarBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.RecyclerViewForScrollView;

import java.util.List;

public class ScheduleCalendarGridAdapter extends CommonAdapter<ScheduleCalendarBean.DataBean> implements OnItemClickListener<ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean>{
    /**
     * Outer listener that receives course clicks from any day cell. It is null until set, and
     * clicks are ignored while it is null.
     */
    private OnItemClickListener<ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean>  mOnItemClickListener;
    public ScheduleCalendarGridAdapter(Context context, List<ScheduleCalendarBean.DataBean> mDatas) {
        super(context, R.layout.item_schedule_calender_grid, mDatas);
    }

    public void setDatas(List<ScheduleCalendarBean.DataBean> mDatas) {
        // The list reference itself is kept, and notifyDataSetChanged rebinds every cell.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }
    /**
     * Takes a raw OnItemClickListener and stores it into the typed field.
     */
    public void setOnItemOnclickListener(OnItemClickListener onItemOnclickListener) {
        mOnItemClickListener = onItemOnclickListener;
    }

    @Override
    public void convert(ViewHolder holder, ScheduleCalendarBean.DataBean dataBean, int position) {
        // A null day entry binds nothing.
        if (dataBean == null) {
            return;
        }
        holder.setText(R.id.tv_day, dataBean.getDayIndex()+"");
        // Days outside the current month are faded to 0.6 alpha, while current-month days are
        // restored to full alpha.
        if (dataBean.isIsCurrentMonth()) {
            holder.setTextColor(R.id.tv_day, ResUtil.getColor(mContext,R.color.gr_666));
            holder.setAlpha(R.id.itemLayout,1.0f);
        } else {
            holder.setTextColor(R.id.tv_day, ResUtil.getColor(mContext,R.color.white_ddd));
            holder.setAlpha(R.id.itemLayout,0.6f);
        }
        // Today gets white text on an orange badge. Other days get a transparent background so a
        // recycled badge does not persist.
        if (dataBean.isIsToday()) {
            holder.setTextColor(R.id.tv_day, ResUtil.getColor(mContext,R.color.white));
            holder.setBackgroundRes(R.id.tv_day,R.drawable.orange_bg_shape_r60);
        } else {
            holder.setTextColor(R.id.tv_day, ResUtil.getColor(mContext,R.color.gr_666));
            holder.setBackgroundColor(R.id.tv_day, ResUtil.getColor(mContext,R.color.transparent));
        }

        RecyclerViewForScrollView recyclerView= (RecyclerViewForScrollView) holder.getView(R.id.rv_schedule);
        // Every bind creates a fresh layout manager and adapter for the day's course list. Nested
        // scrolling is turned off so the inner list does not scroll on its own inside the grid
        // cell.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        ScheduleCalendarListAdapter scheduleCalendarListAdapter=new ScheduleCalendarListAdapter(mContext,dataBean.getArrangeCourseCalendar());
        // Routes the inner course clicks back through onItemClick below.
        scheduleCalendarListAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(scheduleCalendarListAdapter);
    }

    @Override
    public void onItemClick(ViewGroup viewGroup, View view, ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean arrangeCourseCalendarBean, int position) {
        if (mOnItemClickListener!=null) {
            mOnItemClickListener.onItemClick(viewGroup,view,arrangeCourseCalendarBean,position);
        }
    }

    @Override
    public boolean onItemLongClick(ViewGroup viewGroup, View view, ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean arrangeCourseCalendarBean, int position) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }
}
