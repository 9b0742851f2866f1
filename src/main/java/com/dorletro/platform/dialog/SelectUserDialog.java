/*
 * Shows a full-screen list of classmates to pick from, headed by an "All" row. The data and the
 * click listener can be given before or after the views exist. Each setter stores its value and
 * applies it at once if the adapter already exists, and findbyIdFinished applies whatever values
 * are already stored once it creates the adapter. The back text only closes the dialog.
 */
package com.dorletro.platform.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.platform.R;
import com.dorletro.platform.adapter.SelectUserAdapter;
import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.view.UnicodeTextView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.adapter.base.recyclerview.RecycleViewDivider;
import com.syvaNo.dialog.BaseDialogFragment;

import java.util.List;

public class SelectUserDialog extends BaseDialogFragment implements View.OnClickListener {
    private UnicodeTextView tv_back;
    private RecyclerView rv_user;
    private SelectUserAdapter mSelectUserAdapter;
    private OnItemClickListener mOnItemClickListener;
    private List<ClassmateModel> mDatas;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_user;
    }

    @Override
    public boolean getIsFullScreen() {
        return true;
    }

    @Override
    public void findbyIdFinished() {
        tv_back = (UnicodeTextView) mView.findViewById(R.id.tv_back);
        rv_user = (RecyclerView) mView.findViewById(R.id.rv_user);
        tv_back.setOnClickListener(this);
        rv_user.setLayoutManager(new LinearLayoutManager(getContext()));
        // The decoration draws a vertical divider between rows in color_divider.
        rv_user.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.color_divider)));
        // The adapter starts with no data and is filled just below when a list was stored earlier.
        mSelectUserAdapter = new SelectUserAdapter(getContext(), null);
        rv_user.setAdapter(mSelectUserAdapter);
        if (mDatas != null) {
            // An "All" row with userId "all" is added at index 0 unless it is already there, so
            // repeated calls never add a second one; an empty list gets no such row. The insert
            // changes the caller's list itself.
            if (mDatas.size() > 0 && !mDatas.get(0).userId.equals("all")) {
                ClassmateModel classmateModel = new ClassmateModel.ClassmateModelBuilder().userId("all").userName("All").build();
                mDatas.add(0, classmateModel);
            }
            mSelectUserAdapter.setData(mDatas);
        }
        if (mOnItemClickListener != null) {
            mSelectUserAdapter.setOnItemClickListener(mOnItemClickListener);
        }
    }

    public void setDatas(List<ClassmateModel> dataList) {
        // A null list is ignored and the earlier list stays in place.
        if (dataList == null) return;
        mDatas = dataList;
        if (mDatas != null && mSelectUserAdapter != null) {
            // This applies the same "all" rule as findbyIdFinished to a list given after the views
            // exist.
            if (mDatas.size() > 0 && !mDatas.get(0).userId.equals("all")) {
                mDatas.add(0, new ClassmateModel.ClassmateModelBuilder().userId("all").userName("All").build());
            }
            mSelectUserAdapter.setData(mDatas);
        }
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        // Until findbyIdFinished creates the adapter, the listener is only stored and is attached
        // there later.
        if (mOnItemClickListener != null && mSelectUserAdapter != null) {
            mSelectUserAdapter.setOnItemClickListener(mOnItemClickListener);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent gets the click before the dialog is dismissed.
        VdsAgent.onClick(this, v);
        dismiss();
    }

}
