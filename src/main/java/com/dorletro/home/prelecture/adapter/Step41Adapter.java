/*
 * Shows answer choices as buttons, keeping the chosen one as a single index in mChosen. Binding
 * compares each position with that index to set the check mark, which is INVISIBLE otherwise and
 * so still takes its space, and the button's selected state. A tap notifies the listener, then
 * stores the position and marks that row directly. Because the index outlives recycling, rebinding
 * a row restores its state from it.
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

import java.util.List;

public class Step41Adapter extends RecyclerView.Adapter {
    private final LayoutInflater mLayoutInflater;
    private OnItemClickListener clickListener;
    private List<ProblemsBean.DataBean.AnswerVOsBean> mContents;
    /**
     * -1 is never a valid adapter position, so no row matches until the first tap.
     */
    private int mChosen = -1;

    public void setOnClickedListener(OnItemClickListener clickListener){
        this.clickListener = clickListener;
    }
    public Step41Adapter(Context ctx ,List<ProblemsBean.DataBean.AnswerVOsBean> contents){
        mLayoutInflater = LayoutInflater.from(ctx);
        this.mContents = contents;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Step41Holder(mLayoutInflater.inflate(R.layout.item_step41, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final UnicodeButtonView mButton = ((Step41Holder) holder).mButton;
        mButton.setText(mContents.get(position).getAnswerText());
        ((Step41Holder) holder).mMark.setVisibility(position == mChosen ? View.VISIBLE : View.INVISIBLE);
        mButton.setSelected(position == mChosen);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v,position);
                }
                // The listener sees the old index, because the new one is stored only after the
                // callback.
                mChosen = position;
                ((Step41Holder) holder).mMark.setVisibility(View.VISIBLE);
                mButton.setSelected(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mContents.size();
    }

    public class Step41Holder extends RecyclerView.ViewHolder{
        public UnicodeButtonView mButton;
        public ImageView mMark;

        public Step41Holder(@NonNull View itemView) {
            super(itemView);
            mButton = itemView.findViewById(R.id.bt_item);
            mMark = itemView.findViewById(R.id.iv_mark);
        }
    }

    public interface OnItemClickListener {
        public void onClick(View v,int pos);
    }
}
