/*
 * Shows survey option titles as buttons and reports the tapped row's index to one optional
 * listener. The context is held only weakly, so inflation depends on it still being alive when
 * holders are created.
 */
package com.dorletro.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorletro.R;
import com.dorletro.bean.RegisterQuestionInfo;
import com.syvaNo.weight.UnicodeButtonView;

import java.lang.ref.WeakReference;
import java.util.List;

public class PlaceAdapter extends RecyclerView.Adapter {

    /**
     * Stays null until setOnClickListener is called, and taps are ignored while it is unset.
     */
    private OnClickListener mListener;
    private List<RegisterQuestionInfo.DataBean.AppSurveyItemOptionListBean> mData;
    /**
     * If the context has been collected, get() returns null, and that null is what reaches
     * LayoutInflater.from.
     */
    private WeakReference<Context> mCtxRef;

    public PlaceAdapter(Context context, List<RegisterQuestionInfo.DataBean.AppSurveyItemOptionListBean> data) {
        mData = data;
        mCtxRef = new WeakReference<>(context);
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtxRef.get()).inflate(R.layout.item_place, parent, false);
        return new PlaceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The click lambda reports this value, captured at bind time from the holder rather than
        // from the position argument. A row keeps the index it had at its last bind.
        final int p = holder.getAdapterPosition();
        PlaceHolder placeHolder = (PlaceHolder) holder;
        placeHolder.mBtn.setText(mData.get(p).getTitle());
        // Setting a new listener replaces the one left on a recycled holder, so each tap reports
        // this row's index.
        placeHolder.mBtn.setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.onClick(p);
            }
        });
    }

    @Override
    public int getItemCount() {
        // mData must be non-null. The caller's list is stored without copying, so changes to it
        // show after the caller notifies the adapter.
        return mData.size();
    }

    public class PlaceHolder extends RecyclerView.ViewHolder {
        /**
         * Public so that the enclosing adapter can set the title and click handler directly.
         */
        public UnicodeButtonView mBtn;

        public PlaceHolder(@NonNull View itemView) {
            super(itemView);
            mBtn = itemView.findViewById(R.id.btn);
        }
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
