package com.dorletro.home.prelecture.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.ProblemsBean;
import com.syvaNo.weight.UnicodeButtonView;

import java.util.List;

/**
 * Each answer is shown as a button; a tap tells the listener and marks that row as chosen.
 */
public class Step3Adapter extends RecyclerView.Adapter {
    private final LayoutInflater mLayoutInflater;
    private OnItemClickListener clickListener;
    private List<ProblemsBean.DataBean.AnswerVOsBean> mContents;

    public void setOnClickedListener(OnItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    public Step3Adapter(Context ctx ,List<ProblemsBean.DataBean.AnswerVOsBean> contents){
        mLayoutInflater = LayoutInflater.from(ctx);
        this.mContents = contents;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Step3Holder(mLayoutInflater.inflate(R.layout.item_step3, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final UnicodeButtonView mButton = ((Step3Holder) holder).mButton;
        mButton.setText(mContents.get(position).getAnswerText());

        // A new handler replaces the old one on each bind, so a recycled holder reports the
        // position it was last bound to.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v,position);
                }
                ((Step3Holder) holder).mMark.setVisibility(View.VISIBLE);
                mButton.setSelected(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mContents.size();
    }

    public class Step3Holder extends RecyclerView.ViewHolder{
        public UnicodeButtonView mButton;
        public ImageView mMark;
        public Step3Holder(@NonNull View itemView) {
            super(itemView);
            mButton = itemView.findViewById(R.id.bt);
            mMark = itemView.findViewById(R.id.mark);
        }
    }

    public interface OnItemClickListener {
        public void onClick(View v,int pos);
    }
}
