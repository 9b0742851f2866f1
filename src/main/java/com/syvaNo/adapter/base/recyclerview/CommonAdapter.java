/*
 * Subclasses supply one row layout id and a convert method. onCreateViewHolder inflates the row
 * through ViewHolder.createViewHolder and wires the row's click listeners once per holder, and
 * onBindViewHolder passes the row's item to convert. Clicks read the holder's adapter position at
 * the moment of the click and look the item up through getItem.
 */
package com.syvaNo.adapter.base.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for one row layout: each row is inflated from layoutId and filled by
 * convert. A click or long click on a row goes to the OnItemClickListener. A view that convert
 * passes to addViewClickListener reports its clicks to the OnItemViewClickListener instead. The
 * list may be null (no rows); the add and remove methods create it when needed and redraw all
 * rows, so the positions captured in convert stay right.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    protected OnItemClickListener mOnItemClickListener;
    protected OnItemViewClickListener mOnItemViewClickListener;

    public CommonAdapter(final Context context, final int layoutId, List<T> datas) {
        mContext = context;
        // The inflater is made once from the context for subclasses to use; the rows themselves
        // are inflated by ViewHolder.createViewHolder.
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas;
    }

    /**
     * 填充一行
     */
    public abstract void convert(ViewHolder holder, T t, int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, mLayoutId);
        // The listeners are set once per created holder, not on every bind, and they read the
        // position when the click happens, so a recycled row reports the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // A row with no adapter position, such as one being removed, ignores the click.
                if (position == RecyclerView.NO_POSITION) return;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(parent, v, getItem(position), position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // Returning false when no listener is set leaves the long click unconsumed, so the
                // view's normal long-press handling goes on.
                if (position == RecyclerView.NO_POSITION || mOnItemClickListener == null) return false;
                return mOnItemClickListener.onItemLongClick(parent, v, getItem(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // mDatas must be non-null here; a null list makes getItemCount return 0, so no bind is
        // requested.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 该位置的数据，越界时为null
     */
    public T getItem(int position) {
        // Missing data or a position out of range gives null instead of an exception, e.g.
        // getItem(-1) and getItem(size) both return null.
        return mDatas == null || position < 0 || position >= mDatas.size() ? null : mDatas.get(position);
    }

    /**
     * 该控件的点击交给 OnItemViewClickListener，带上所在行的位置
     */
    protected void addViewClickListener(View view, final int position) {
        // The position is fixed when this listener is made, so convert must set it again on every
        // bind for the position to stay current.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewClickListener != null) {
                    mOnItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    public List<T> getAllData() {
        return mDatas;
    }

    /**
     * 换成新数据并刷新
     */
    public void setData(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void addData2First(T t) {
        addData(t, 0);
    }

    public void addData2Last(T t) {
        // When there is no list yet, inserting at 0 makes addData create one.
        addData(t, mDatas == null ? 0 : mDatas.size());
    }

    /**
     * 在该位置插入一条并刷新
     */
    public void addData(T t, int position) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // List.add throws IndexOutOfBoundsException for a position below 0 or above the size; a
        // position equal to the size appends.
        mDatas.add(position, t);
        notifyDataSetChanged();
    }

    /**
     * 删除该位置的一条并刷新
     */
    public void remove(int position) {
        // An invalid position is ignored without throwing.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return;
        }
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        mOnItemViewClickListener = onItemViewClickListener;
    }
}
