/*
 * Base for course list adapters that lets a subclass make any view a cover click target.
 * bindCourseCoverView stores the row item on the view's tag keyed by the position and attaches a
 * CourseCoverClickListener. On click, onCoverClicked reads the item back with the same key and
 * passes it to the listener set through setCoverClickListenter, if one is set.
 */
package com.dorletro.curriculum.adapter;

import android.content.Context;
import android.view.View;

import com.syvaNo.adapter.base.recyclerview.CommonAdapter;

import java.util.List;

public abstract class CourseListBaseAdapter<T> extends CommonAdapter<T> {

    /**
     * Raw-typed, and null until setCoverClickListenter is called. Clicks are dropped while it is
     * null.
     */
    protected OnCoverClickListener onCoverClickListener;

    public CourseListBaseAdapter(Context context, int layoutId, List<T> mDatas) {
        super(context, layoutId, mDatas);
    }

    public void bindCourseCoverView(View view, int position, T courseDesc) {
        // The position doubles as the tag key, and onCoverClicked must read with that same key to
        // get this item back.
        view.setTag(position, courseDesc);
        view.setOnClickListener(new CourseCoverClickListener(this, position));
    }

    @SuppressWarnings({"unchecked"})
    final void onCoverClicked(int position, View v) {
        // The unchecked cast relies on bindCourseCoverView having stored a T under this key.
        T courseDesc = (T) v.getTag(position);

        if (onCoverClickListener != null) {
            onCoverClickListener.onClick(v, courseDesc);
        }
    }


    public void setCoverClickListenter(OnCoverClickListener<T> listener) {
        this.onCoverClickListener = listener;
    }

    public interface OnCoverClickListener<T> {
        void onClick(View v, T courseDesc);
    }
}
