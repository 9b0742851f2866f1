/*
 * Shows answer choices as buttons and remembers which one was tapped last. Each bind sets the
 * button text, and it shows the check mark and selected state only when the position is in
 * mChosen. A tap first notifies the registered listener, then replaces the set's content with that
 * single position and marks the tapped row at once. The set outlives holder recycling, so a row
 * scrolled back into view is restored from it.
 */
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Step3Adapter extends RecyclerView.Adapter {
    private final LayoutInflater mLayoutInflater;
    private OnItemClickListener clickListener;
    private List<ProblemsBean.DataBean.AnswerVOsBean> mContents;
    /**
     * Positions chosen by tapping; after any click it holds just that one position.
     */
    private final Set<Integer> mChosen = new HashSet<>();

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
        // A row not in the set falls back to the mark's visibility as inflated, which the holder
        // captured, so a recycled holder drops a mark it showed for another position.
        boolean chosen = mChosen.contains(position);
        ((Step3Holder) holder).mMark.setVisibility(chosen ? View.VISIBLE : ((Step3Holder) holder).mMarkHidden);
        mButton.setSelected(chosen);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v,position);
                }
                // The listener runs before the set is updated, so inside its onClick the set still
                // holds the previous choice.
                mChosen.clear();
                mChosen.add(position);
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
        private final int mMarkHidden;
        public Step3Holder(@NonNull View itemView) {
            super(itemView);
            mButton = itemView.findViewById(R.id.bt);
            mMark = itemView.findViewById(R.id.mark);
            // Read before any bind changes it, so it is the layout's own hidden state.
            mMarkHidden = mMark.getVisibility();
        }
    }

    public interface OnItemClickListener {
        public void onClick(View v,int pos);
    }
}
