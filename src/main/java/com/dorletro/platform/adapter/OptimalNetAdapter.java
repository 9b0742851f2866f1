/*
 * Lists network node names in a recycler view and shows a check mark on the row whose name equals
 * the current node. The caller supplies the current name through setCurrentNetnodeName, which
 * redraws every row so the mark moves to the new node.
 */
package com.dorletro.platform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.platform.R;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 网络节点适配器
 */
public class OptimalNetAdapter extends CommonAdapter<String> {
    /**
     * Name of the selected node; while it is null, no row matches and no row is marked.
     */
    private String mCurrentNetnodeName;

    public OptimalNetAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_optimal_net, datas);
    }

    @Override
    public void convert(ViewHolder holder, String model, int position) {
        holder.setText(R.id.tv_option, model);
        // An empty or null row name always takes the unmarked branch, even when the current name
        // is also empty.
        if (!TextUtils.isEmpty(model) && model.equals(mCurrentNetnodeName)) {
            //此处为选中
            View tvCheck = holder.getView(R.id.tv_check);
            tvCheck.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvCheck, View.VISIBLE);
        } else {
            //此处为未选中
            View tvCheck = holder.getView(R.id.tv_check);
            tvCheck.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvCheck, View.GONE);
        }
    }

    public void setCurrentNetnodeName(String mCurrentNetnodeName) {
        this.mCurrentNetnodeName = mCurrentNetnodeName;
        // Full refresh, because both the previously marked row and the newly marked row must be
        // rebound.
        notifyDataSetChanged();
    }
}
