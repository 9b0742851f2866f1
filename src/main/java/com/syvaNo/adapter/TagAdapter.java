/*
 * Subclasses build each tag's view in getView. One listener, set by the layout that shows the
 * tags, is told through notifyDataChanged whenever the data or the preselected positions change.
 * The preselected positions live in one set: setSelectedList clears and refills it, and
 * getPreCheckedList hands out the same object, so the layout reads that set on every rebuild.
 */
package com.syvaNo.adapter;

import android.view.View;

import com.syvaNo.weight.FlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter of a TagFlowLayout: one view per item, plus the positions to show as selected
 * (setSelectedList), which take effect when the layout rebuilds its tags.
 */
public abstract class TagAdapter<T> {
    protected List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;
    /**
     * The set holds positions only, so duplicates collapse. The set object is never replaced; it
     * is only cleared and refilled.
     */
    private final HashSet<Integer> mCheckedPosList = new HashSet<>();

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    /**
     * Told by notifyDataChanged; the TagFlowLayout that shows the adapter listens.
     */
    public interface OnDataChangedListener {
        void onChanged();
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /**
     * 设置选中的位置，并刷新
     */
    public void setSelectedList(int... poses) {
        // Duplicate positions collapse here, e.g. setSelectedList(1, 1, 3) selects {1, 3}. Calling
        // it with no arguments clears the selection.
        Set<Integer> set = new HashSet<>();
        for (int pos : poses) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    /**
     * 设置选中的位置，并刷新
     */
    public void setSelectedList(Set<Integer> set) {
        mCheckedPosList.clear();
        // A null set just clears the selection, and the listener is still notified.
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        notifyDataChanged();
    }

    public HashSet<Integer> getPreCheckedList() {
        // The live set is returned, so a caller's changes alter the selection without any refresh
        // being sent.
        return mCheckedPosList;
    }

    /**
     * 换成新数据，并刷新
     */
    public void setDatas(List<T> datas) {
        mTagDatas = datas;
        notifyDataChanged();
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    /**
     * 数据变化后调用，重新生成全部标签
     */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * 该标签变为选中时调用
     */
    public void onSelected(int position, View view) {

    }

    /**
     * 该标签变为未选中时调用
     */
    public void unSelected(int position, View view) {

    }

    /**
     * Whether the item starts selected when the tags are built (in addition to setSelectedList).
     */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
