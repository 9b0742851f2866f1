/*
 * Shows a bottom popup that lists network nodes as strings. init creates the RecyclerView, and
 * setDatas, called after it, builds a fresh OptimalNetAdapter for the list. show() first passes
 * the current node name from the SDK callback to the adapter, so it can mark that row. Tapping a
 * row sends the row's position, not its text, to onSwitchNetNode and closes the popup.
 */
package com.dorletro.platform.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.platform.R;
import com.dorletro.platform.adapter.OptimalNetAdapter;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.dialog.BasePopupWindow;

import java.util.List;

public class OptimalNetPopupWindow extends BasePopupWindow implements OnItemClickListener<String> {

    RecyclerView recyclerView;
    private OptimalNetAdapter mOptimalNetAdapter;
    private List<String> mDatas;

    public OptimalNetPopupWindow(View parent, View... contentView) {
        super(parent, contentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_optimal_net;
    }

    @Override
    public boolean windowAlpha() {
        return true;
    }

    @Override
    public void init() {
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyclerView);
        // The layout manager is set here so that any adapter attached later by setDatas can lay
        // out its rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContentView().getContext()));
    }

    @Override
    public void show(View parent, View[] contentViews, int[] rect) {
        try {
            // The popup is anchored to the bottom centre of the parent with no offset, and
            // VdsAgent receives the same arguments.
            showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            VdsAgent.showAtLocation(this, parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
        }
    }

    /**
     * This depends on init having run, since recyclerView is assigned there; each call replaces
     * the adapter and registers this popup as its click listener again.
     */
    public void setDatas(List<String> datas) {
        mDatas = datas;
        mOptimalNetAdapter = new OptimalNetAdapter(getContentView().getContext(), mDatas);
        mOptimalNetAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mOptimalNetAdapter);
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, String item, int position) {
        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            CallbackManager.getInstance().SDKManagerCallback.onSwitchNetNode(position);
        }
        dismiss();
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, String item, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }

    @Override
    public void show() {
        // Before setDatas the adapter is null, so no current node is marked and the popup just
        // shows.
        if (CallbackManager.getInstance().SDKManagerCallback != null && mOptimalNetAdapter != null) {
            mOptimalNetAdapter.setCurrentNetnodeName(CallbackManager.getInstance().SDKManagerCallback.onCurrentNetNodeName());
        }
        super.show();
    }

    /**
     * This override does nothing; the popup closes through the no-argument dismiss called in
     * onItemClick.
     */
    @Override
    public void dismiss(View parent, View... contentViews) {
    }
}
