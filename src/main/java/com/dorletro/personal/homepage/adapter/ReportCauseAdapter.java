/*
 * Lists report reasons as buttons labelled with each entry's name. The whole row view is the
 * button. A tap reports the row's adapter position to one ClickListener, and the receiver resolves
 * that position to the reason.
 */
package com.dorletro.personal.homepage.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.ReportTypeListBean;
import com.syvaNo.weight.UnicodeButtonView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ReportCauseAdapter extends RecyclerView.Adapter {

    /**
     * Held weakly, so the Activity is not kept alive by the adapter; it is read only when
     * inflating rows.
     */
    private WeakReference<Activity> mContext;
    private ArrayList<ReportTypeListBean.DataBean> mDatas;
    private ClickListener mClickListener;

    /**
     * The list is kept by reference, not copied.
     */
    public ReportCauseAdapter(Activity context,
                              ArrayList<ReportTypeListBean.DataBean> mDatas) {
        mContext = new WeakReference<>(context);
        this.mDatas = mDatas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext.get()).inflate(R.layout.item_report, parent, false);
        return new CauseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CauseViewHolder viewHolder = (CauseViewHolder) holder;
        // Only the label is set; no selection state is drawn here.
        viewHolder.mBottomView.setText(mDatas.get(position).getCName());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setClickListener(ClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public class CauseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public UnicodeButtonView mBottomView;


        public CauseViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item_report layout's root is cast directly to UnicodeButtonView, so that
            // layout's root must be that type.
            mBottomView = (UnicodeButtonView) itemView;
            mBottomView.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (mClickListener != null) {
                // The position comes from getAdapterPosition at tap time and is passed on without
                // a NO_POSITION check.
                mClickListener.onSelected(getAdapterPosition());
            }
        }
    }

    public interface ClickListener {
        void onSelected(int position);
    }
}
