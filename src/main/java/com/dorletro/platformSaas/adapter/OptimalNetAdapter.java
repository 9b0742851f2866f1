/*
 * Lists network nodes by name. The selected node gets its colours from ResUtils and a visible
 * check mark, while the others get a fixed grey text colour and no mark.
 */
package com.dorletro.platformSaas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.utils.ResUtils;
import com.dorletro.platformsdk.model.NetNodeModel;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 网络节点（线路）列表，当前选中的节点打勾
 */
public class OptimalNetAdapter extends CommonAdapter<NetNodeModel> {

    public OptimalNetAdapter(Context context, List<NetNodeModel> datas) {
        super(context, R.layout.item_optimal_net_saas, datas);
    }

    /**
     * Rows are recycled, so the check mark is set both ways on every bind.
     */
    @Override
    public void convert(ViewHolder holder, NetNodeModel model, int position) {
        // A null item leaves the row showing whatever was bound to it before.
        if (model == null) {
            return;
        }
        TextView tvOption = holder.getView(R.id.tv_option);
        tvOption.setText(model.name);
        View tvCheck = holder.getView(R.id.tv_check);
        if (model.selected) {
            //此处为选中
            ResUtils.setTextColor(tvOption);
            // The cast assumes that tv_check in the row layout is a TextView.
            ResUtils.setTextColor((TextView) tvCheck);
            tvCheck.setVisibility(View.VISIBLE);
        } else {
            //此处为未选中
            tvOption.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tvCheck.setVisibility(View.GONE);
        }
    }
}
