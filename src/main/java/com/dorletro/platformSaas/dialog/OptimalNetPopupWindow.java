/*
 * Bottom-anchored popup listing network nodes to switch to. init sets up the RecyclerView, and
 * setData creates the adapter on first use and afterwards only swaps its data. Tapping an item
 * shows the loading UI, asks the room manager to switch to that node, and closes the popup.
 */
package com.dorletro.platformSaas.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.adapter.OptimalNetAdapter;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.model.NetNodeModel;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.dialog.BasePopupWindow;

import java.util.List;

public class OptimalNetPopupWindow extends BasePopupWindow implements OnItemClickListener<NetNodeModel> {


    private RecyclerView recyclerView;
    private OptimalNetAdapter mOptimalNetAdapter;

    public OptimalNetPopupWindow(View parent, View... rightViews) {
        super(parent, rightViews);
    }


    /**
     * Needs init to have run first, because the first call attaches the adapter to recyclerView.
     */
    public void setData(List<NetNodeModel> list) {

        if (mOptimalNetAdapter == null) {
            mOptimalNetAdapter = new OptimalNetAdapter(getContentView().getContext(), list);
            mOptimalNetAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mOptimalNetAdapter);
        } else {
            // Later calls reuse the same adapter, so the list stays bound to the RecyclerView it
            // already uses.
            mOptimalNetAdapter.setData(list);
        }
        mOptimalNetAdapter.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_optimal_net_saas;
    }

    @Override
    public void show(View parent, View[] rightViews, int[] rightViewIds) {
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        VdsAgent.showAtLocation(this, parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void init() {
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContentView().getContext()));
    }

    @Override
    public void dismiss(View parent, View... rightViews) {

    }

    @Override
    public void onItemClick(ViewGroup parent, View view, NetNodeModel model, int position) {

        if (CallbackManager.getInstance().roomSDKManage != null) {
            // The loading UI is shown before the switch request and is skipped if no general UI is
            // registered.
            if (CallbackManager.getInstance().roomGeneralUI != null) {
                CallbackManager.getInstance().roomGeneralUI.onShowLoad();
            }
            CallbackManager.getInstance().roomSDKManage.onSwitchNetNode(model);
        }

        // Dismisses even without a room manager, in which case no switch happens.
        dismiss();
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, NetNodeModel model, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }
}
