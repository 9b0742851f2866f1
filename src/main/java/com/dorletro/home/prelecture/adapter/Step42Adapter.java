/*
 * Shows answer choices as buttons and keeps the tapped one in the mSelected set, drawing it with a
 * check mark and selected state. Binding reads the set for each position and hides unselected
 * marks with GONE, so the mark gives up its layout space. A tap calls the listener first, then
 * makes the set hold only that position and updates the tapped row at once.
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

public class Step42Adapter extends RecyclerView.Adapter {
    private final LayoutInflater mLayoutInflater;
    private OnItemClickListener clickListener;
    private List<ProblemsBean.DataBean.AnswerVOsBean> mContents;
    /**
     * Survives holder recycling, so a row scrolled back in gets its mark restored from here.
     */
    private final Set<Integer> mSelected = new HashSet<>();
    private String[] mLevels;
    public void setOnClickedListener(OnItemClickListener clickListener){
        this.clickListener = clickListener;
    }
    public Step42Adapter(Context ctx ,List<ProblemsBean.DataBean.AnswerVOsBean> contents){
        mLayoutInflater = LayoutInflater.from(ctx);
        this.mContents = contents;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Step42Holder(mLayoutInflater.inflate(R.layout.item_step42, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final UnicodeButtonView mButton = ((Step42Holder) holder).mButton;
        mButton.setText(mContents.get(position).getAnswerText());
        boolean selected = mSelected.contains(position);
        ((Step42Holder) holder).mMark.setVisibility(selected ? View.VISIBLE : View.GONE);
        mButton.setSelected(selected);
           mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v,position);
                    }
                    // Clearing before adding keeps a single stored position, so tapping 2 and then
                    // 4 leaves the set as {4}.
                    mSelected.clear();
                    mSelected.add(position);
                    ((Step42Holder) holder).mMark.setVisibility(View.VISIBLE);
                    mButton.setSelected(true);
                }
            });
    }
    @Override
    public int getItemCount() {
        return mContents.size();
    }

    public class Step42Holder extends RecyclerView.ViewHolder{
        public UnicodeButtonView mButton;
        public ImageView mMark;

        public Step42Holder(@NonNull View itemView) {
            super(itemView);
            mButton = itemView.findViewById(R.id.bt_level_0);
            mMark = itemView.findViewById(R.id.iv_l0_mark);
        }
    }

    public interface OnItemClickListener {
        public void onClick(View v,int pos);
    }
}
