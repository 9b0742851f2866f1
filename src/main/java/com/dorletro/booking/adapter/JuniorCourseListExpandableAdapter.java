/*
 * Expandable course list adapter that pairs GenreViewHolder headers with
 * JuniorCourseChildViewHolder rows. On bind, each group is cast to UnitCourseBean and each child
 * to CourseListBean, so other group types throw ClassCastException. Header visibility follows the
 * group's isShowTitle. Row and courseware button clicks reach the listener set through
 * setItemClickListenter.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorletro.R;
import com.dorletro.bean.JuniorCourseListBean;
import com.dorletro.bean.UnitCourseBean;
import com.syvaNo.adapter.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.syvaNo.adapter.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * Title: 课程课程和学生课本专用adapter
 */
public class JuniorCourseListExpandableAdapter extends ExpandableRecyclerViewAdapter<GenreViewHolder, JuniorCourseChildViewHolder> {

    private Context context;

    public JuniorCourseListExpandableAdapter(Context context, List<? extends ExpandableGroup> groups) {
        super(groups);
        this.context = context;
    }

    @Override
    public GenreViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the parent's context, while holders get the adapter's context for
        // resource lookups.
        View groupV = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_title_item_layout, parent, false);
        return new GenreViewHolder(context, groupV);
    }

    @Override
    public JuniorCourseChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View childV = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_child_item_layout, parent, false);
        return new JuniorCourseChildViewHolder(context, childV);
    }

    @Override
    public void onBindChildViewHolder(JuniorCourseChildViewHolder holder, final int flatPosition, ExpandableGroup group,
                                      final int childIndex) {
        final JuniorCourseListBean.DataBean.CourseListBean bean =
                (JuniorCourseListBean.DataBean.CourseListBean) ((UnitCourseBean) group).getItems().get(childIndex);
        holder.setData(bean);
        // Handlers are attached only when a listener exists at bind time. Rows bound earlier, or
        // recycled holders bound while none is set, keep whatever handlers they already had.
        if (null != onItemClickListener) {
            holder.setItemClick(onItemClickListener, flatPosition);
            holder.setCoverClick(onItemClickListener);
        }
    }

    @Override
    public void onBindGroupViewHolder(GenreViewHolder holder, int flatPosition, ExpandableGroup group) {
        UnitCourseBean unitCourseBean = (UnitCourseBean) group;
        String title = unitCourseBean.getTitle();
        // Both the visibility flag and the title come from the same UnitCourseBean, so a hidden
        // header still receives its title text.
        holder.setGenreTitle(unitCourseBean.isShowTitle(), title);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Setting the listener does not rebind visible rows, so it applies to rows bound afterwards.
     */
    public void setItemClickListenter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(JuniorCourseListBean.DataBean.CourseListBean bean, int flatPosition);

        void onCoverClick(JuniorCourseListBean.DataBean.CourseListBean bean);
    }
}
